/*
 * Maps the checked button in the main tab bar's radio group to a tab tag and switches the
 * activity's tab host to that tab.
 */
package com.calnevo.voicestock;

import android.util.Log;
import android.widget.RadioGroup;

class MainTabRadioListener implements RadioGroup.OnCheckedChangeListener {
	private final MainTabActivity activity;

	MainTabRadioListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d(StockStore.appName, "raidoid:" + checkedId);
		switch (checkedId) {
		case R.id.main_tab_mystocks:
			activity.tabHost.setCurrentTabByTag("mystock");
			break;
		case R.id.main_tab_mypage:
			activity.tabHost.setCurrentTabByTag("mypage");
			break;
		case R.id.main_tab_about:
			activity.tabHost.setCurrentTabByTag("about");
			break;
		// Any other id falls back to the mystock tab, including the -1 a RadioGroup reports when
		// it is cleared.
		default:
			activity.tabHost.setCurrentTabByTag("mystock");
			break;
		}
	}
}
