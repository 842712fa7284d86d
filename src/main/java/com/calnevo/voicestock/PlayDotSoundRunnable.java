/*
 * Plays the activity's 点 clip once, at full volume. The sound id and rate are read when it runs,
 * not when it is built.
 */
package com.calnevo.voicestock;

class PlayDotSoundRunnable implements Runnable {
	private final PlayStockActivity activity;

	PlayDotSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.dotSoundId, 1, 1, 0, 0, activity.playRate);
	}
}
