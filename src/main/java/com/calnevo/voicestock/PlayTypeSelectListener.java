/*
 * Stores the play type chosen in a list in PlaySettings and records an analytics event that names
 * it.
 */
package com.calnevo.voicestock;

import android.view.View;
import android.widget.AdapterView;

import com.calnevo.voicestock.settings.PlaySettings;
import com.umeng.analytics.MobclickAgent;

class PlayTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private final PlayStockActivity activity;

	PlayTypeSelectListener(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Re-selecting the current type does nothing. Position 0 is logged as Price and any other
		// position as ChangePercent.
		if (PlaySettings.playType != position) {
			PlaySettings.setPlayType(position);
			MobclickAgent.onEvent(activity, "SetPlayType_"
					+ (position == 0 ? "Price" : "ChangePercent"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
