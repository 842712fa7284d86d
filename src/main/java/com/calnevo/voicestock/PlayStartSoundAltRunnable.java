package com.calnevo.voicestock;

class PlayStartSoundAltRunnable implements Runnable {

	private final PlayStockActivity activity;

	PlayStartSoundAltRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.startSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
