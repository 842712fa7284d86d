package com.calnevo.voicestock;

class PlayEndSoundRunnable implements Runnable {
	private final PlayStockActivity activity;

	PlayEndSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.endSoundId, 1, 1, 0, 0, activity.playRate);
	}
}
