package com.calnevo.voicestock;

class PlayCloseSoundRunnable implements Runnable {
	private final PlayStockActivity activity;

	PlayCloseSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.closeSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
