package com.calnevo.voicestock;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sina.hq.QuoteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

// VoiceStock's start, with Robolectric as its Android host: the stand-in quote service comes up on
// 127.0.0.1 with the table in stubs/quotes.properties, the app is pointed at it, and MainTabActivity is
// launched as Android launches it; then what its window shows is printed.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		pointAtQuotes();
		MainTabActivity main = launch();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_group);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			// The checked tab is printed in brackets.
			System.out.print(tab.isChecked() ? "[" + tab.getText() + "] " : tab.getText() + " ");
		}
		System.out.println();
		View tab = main.getTabHost().getCurrentView();
		System.out.println(((TextView) tab.findViewById(R.id.myStockTitle)).getText());
		for (String row : rows(tab)) {
			System.out.println(row);
		}
	}

	static void pointAtQuotes() throws Exception {
		// A quote URL already set, by the run or by an earlier call, is kept and no server is
		// started.
		if (System.getProperty("voicestock.quoteUrl") == null) {
			Properties quotes = new Properties();
			quotes.load(new InputStreamReader(new FileInputStream("stubs/quotes.properties"), "UTF-8"));
			System.setProperty("voicestock.quoteUrl", QuoteServer.start(quotes));
		}
	}

	static MainTabActivity launch() {
		// The launcher intent starts MainTabActivity as it would be started from the home screen.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start and resume and makes its window visible.
		return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
	}

	// The name and code of each row of the stock list in the tab shown, as its adapter shows them
	static List<String> rows(View tab) {
		ListView list = (ListView) tab.findViewById(R.id.myStockListView);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built fresh from the adapter, so rows that would be off screen are
			// included too.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.ListItemName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.ListItemContent)).getText());
		}
		return rows;
	}
}
