/*
 * Runs a quote lookup off the UI thread: doInBackground forwards to the activity's fetchQuotes,
 * and onPostExecute hands the returned array to the activity's onQuotesReceived on the UI thread.
 */
package com.calnevo.voicestock;

import android.os.AsyncTask;

public class  FetchStockTask extends AsyncTask<String, Void, String[]> {
	final PlayStockActivity activity;

    public FetchStockTask(PlayStockActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
    }

    @Override
    protected String[] doInBackground(String... code) {
        return fetchQuotes(code);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(String[] results) {
        showQuotes(results);
    }

    protected void updateProgress(Void... progress) {
    }

    protected String[] fetchQuotes(String... code) {
        // Only the first code is read, so execute needs at least one argument and ignores any
        // extras.
        return activity.fetchQuotes(code[0]);
    }

    protected void showQuotes(String[] results) {
        activity.onQuotesReceived(results);
    }
}
