/*
 * Passes play button clicks to the activity's onPlayBtnClicked and logs each click under the
 * activity's log tag.
 */
package com.calnevo.voicestock;

import android.util.Log;
import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
	private final PlayStockActivity activity;

	PlayButtonClickListener(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.logTag, "click play btn!");
		activity.onPlayBtnClicked(v);
	}
}
