/*
 * Shows the my-page tab layout and reports its visible period to the analytics agent as a page
 * start on resume and a page end on pause.
 */
package com.calnevo.voicestock.pages;

import android.app.Activity;
import android.os.Bundle;

import com.calnevo.voicestock.R;
import com.umeng.analytics.MobclickAgent;

public class MyPageActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_mypage);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab_MyPage");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause so each start has a matching end.
        MobclickAgent.onPageStart("Tab_MyPage");
    }
}
