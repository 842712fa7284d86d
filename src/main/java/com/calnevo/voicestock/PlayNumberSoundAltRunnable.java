/*
 * Plays one preloaded digit sound from the activity's SoundPool at the activity's play rate, as a
 * task that can be posted to a handler.
 */
package com.calnevo.voicestock;

class PlayNumberSoundAltRunnable implements Runnable {

	private final int index;
	private final PlayStockActivity activity;

	PlayNumberSoundAltRunnable(PlayStockActivity activity, int i) {
		this.activity = activity;
		index = i;
	}

	@Override
	public void run() {
		// Full left and right volume, priority 0, no loop.
		activity.soundPool.play(activity.digitSoundIds[index], 1, 1, 0, 0, activity.playRate);
	}

}
