package com.calnevo.voicestock;

class PlayStartSoundRunnable implements Runnable {

	private final PlayStockActivity activity;

	PlayStartSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.startSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
