/*
 * Closes the stock playback screen by first cancelling the activity's fetch through
 * cancelFetchTask and then finishing the activity.
 */
package com.calnevo.voicestock;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
	private final PlayStockActivity activity;

	CloseButtonClickListener(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelFetchTask();
		activity.finish();
	}
}
