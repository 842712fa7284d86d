/*
 * Plays the activity's 十 clip once, at full volume and the current play rate, exactly as
 * PlayShiSoundRunnable does.
 */
package com.calnevo.voicestock;

class PlayShiSoundAltRunnable implements Runnable {

	private final PlayStockActivity activity;

	PlayShiSoundAltRunnable(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.soundPool.play(activity.shiSoundId, 1, 1, 0, 0, activity.playRate);
	}

}
