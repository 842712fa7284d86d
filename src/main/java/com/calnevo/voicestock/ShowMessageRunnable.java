package com.calnevo.voicestock;

class ShowMessageRunnable implements Runnable {

	private final String message;
	private final PlayStockActivity activity;

	ShowMessageRunnable(PlayStockActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.playPriceSounds(message);
	}

}
