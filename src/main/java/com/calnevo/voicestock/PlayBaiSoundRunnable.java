/*
 * Plays the activity's 百 clip once, at full volume on both sides and the activity's current play
 * rate.
 */
package com.calnevo.voicestock;

class PlayBaiSoundRunnable implements Runnable {
	private final PlayStockActivity activity;

	PlayBaiSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.baiSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
