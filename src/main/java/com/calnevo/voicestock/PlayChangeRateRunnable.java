/*
 * Reads a change-rate string aloud by passing it to the activity's playPriceSounds when run, so it
 * is spoken the way a price is.
 */
package com.calnevo.voicestock;

class PlayChangeRateRunnable implements Runnable {

	private final String changeRateStr;
	private final PlayStockActivity activity;

	PlayChangeRateRunnable(PlayStockActivity activity, String changeRateStr) {
		this.activity = activity;
		this.changeRateStr = changeRateStr;
	}

	@Override
	public void run() {
		activity.playPriceSounds(changeRateStr);
	}

}
