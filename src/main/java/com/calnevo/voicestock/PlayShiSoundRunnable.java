/*
 * Plays the activity's 十 clip once: a loop count of 0 in SoundPool.play means no repeat, and the
 * rate is whatever is set when it runs.
 */
package com.calnevo.voicestock;

class PlayShiSoundRunnable implements Runnable {

	private final PlayStockActivity activity;

	PlayShiSoundRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.shiSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
