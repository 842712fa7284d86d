/*
 * Applies a play gap chosen in a list. It stores the index through PlaySettings and keeps the
 * returned seconds on the activity, where RefreshStockRunnable reads them as its delay.
 */
package com.calnevo.voicestock;

import android.view.View;
import android.widget.AdapterView;

import com.calnevo.voicestock.settings.PlaySettings;
import com.umeng.analytics.MobclickAgent;

class PlayGapSelectListener implements AdapterView.OnItemSelectedListener {
	private final PlayStockActivity activity;

	PlayGapSelectListener(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// A selection equal to the stored index changes nothing and sends no event.
		if (PlaySettings.getPlayGapIndex() != position) {
			activity.playGapSeconds = PlaySettings.setPlayGapIndex(position);
			MobclickAgent.onEvent(activity, "SetPlayGap" + activity.playGapSeconds);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
