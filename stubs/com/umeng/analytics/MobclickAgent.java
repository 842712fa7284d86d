// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had here:
// the calls that VoiceStock makes, each of which does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
