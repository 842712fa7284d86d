/*
 * Repeating refresh loop. While PlayStockActivity.isPlaying is set, each run reschedules itself
 * and starts a new FetchStockTask for the current stock code.
 */
package com.calnevo.voicestock;

class RefreshStockRunnable implements Runnable {

	private final PlayStockActivity activity;

	RefreshStockRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PlayStockActivity.isPlaying) {
			// The next run is queued before the fetch starts, so a gap of 5 waits 5000 ms. Once
			// isPlaying is cleared, the next run does nothing and the loop ends.
			activity.handler.postDelayed(this, activity.playGapSeconds * 1000);
			if (activity.fetchTask != null) {
				activity.cancelFetchTask();
			}

			activity.fetchTask = new FetchStockTask(activity);
			activity.fetchTask.execute(new String[] { activity.stockCode });
		}
	}
}
