/*
 * Hosts the app's main screen as three tabs and loads stock data before building them. onCreate
 * first registers this activity in StockStore.mainTab. It then fills the static Shanghai and
 * Shenzhen name maps from a raw resource, loads the user's stocks and builds the tabs. The pause
 * and resume callbacks are also reported to MobclickAgent.
 */
package com.calnevo.voicestock;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.calnevo.voicestock.model.StockInfo;
import com.calnevo.voicestock.pages.AboutActivity;
import com.calnevo.voicestock.pages.MyPageActivity;
import com.calnevo.voicestock.pages.MyStockActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainTabActivity extends TabActivity {
	TabHost tabHost;

	void setupTabs(){
		tabHost = getTabHost();
		Intent tabIntent = new Intent().setClass(this, MyStockActivity.class);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("mystock").setIndicator("自选").setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent().setClass(this, MyPageActivity.class);
		tabSpec = tabHost.newTabSpec("mypage").setIndicator("我").setContent(tabIntent);
		tabHost.addTab(tabSpec);

		tabIntent = new Intent().setClass(this, AboutActivity.class);
		tabSpec = tabHost.newTabSpec("about").setIndicator("关于").setContent(tabIntent);
		tabHost.addTab(tabSpec);
		tabHost.setCurrentTabByTag("mystock");

		RadioGroup tabGroup = (RadioGroup) this.findViewById(R.id.main_tab_group);
		// The radio group's selection changes go to MainTabRadioListener, which gets this
		// activity.
		tabGroup.setOnCheckedChangeListener(new MainTabRadioListener(this));
	}

	void loadStockNames(){
		// The maps live in static StockStore, so names are read only while the Shanghai map is
		// empty, and both maps are cleared to start from a clean state.
		if(StockStore.shStocks.isEmpty()){
			StockStore.shStocks.clear();
			StockStore.szStocks.clear();
			String str = null;
			try{
				InputStream in = this.getResources().openRawResource(R.raw.stocknames);
				InputStreamReader isr = new InputStreamReader(in, "GBK");
				BufferedReader buffreader = new BufferedReader(isr);
				Boolean isShanghai = true;//上交所

				// Header lines starting with "shstocks" or "szstocks" switch the target map. For
				// any other line, such as "A B", the code stores StockInfo(B, A, flag) under key
				// B. A line without a space throws and ends the reading.
				while((str = buffreader.readLine()) != null){
					if(str.startsWith("shstocks")){
						isShanghai = true;
					}else if(str.startsWith("szstocks")){
						isShanghai = false;
					}else{
						String[] items = str.split(" ");
						if(isShanghai){
							StockStore.shStocks.put(items[1], new StockInfo(items[1], items[0], true));
						}else{
							StockStore.szStocks.put(items[1], new StockInfo(items[1], items[0], false));
						}
					}
				}
				// The reader is closed only on success, because an exception jumps past this line.
				isr.close();
			}catch(Exception e){
				Log.e(StockStore.appName,"Read stock names error:"+e.toString());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tabview);
		StockStore.mainTab = this;

		// A failure in any step skips the remaining steps and is sent as an analytics event
		// instead of crashing.
		try{
			loadStockNames();
			StockStore.loadMyStocks();
			setupTabs();
		}catch(Exception e){
			MobclickAgent.onEvent(this,"TabActivityError:"+e.toString());
		}
	}
	@Override
	public void onPause() {
		Log.d(StockStore.appName, "maintab onPause!");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		Log.d(StockStore.appName, "maintab onResume!");
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
