/*
 * Keeps the user's favourite stocks in memory and persists them in the app's private
 * SharedPreferences. loadMyStocks rebuilds myStocks from the saved codes by looking each one up in
 * shStocks or szStocks. addStock and removeStock edit myStocks and call saveMyStocks after a
 * change, which rewrites the whole list as one string. containsStock only reads the list. mainTab
 * must be set before loading or saving, because both get their preferences through it.
 */
package com.calnevo.voicestock;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevo.voicestock.model.StockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class StockStore {
	public static String appName = "VoiceStock";
	/**
	 * Lookup tables from code to StockInfo, one per exchange; loadMyStocks keeps only saved codes
	 * that are found here.
	 */
	public static HashMap shStocks = new HashMap();
	public static HashMap szStocks = new HashMap();
	private static final Set shIndexCodes = new ShIndexCodeSet();
	private static final Set szIndexCodes = new SzIndexCodeSet();
	public static ArrayList myStocks = new ArrayList();
	/**
	 * Must be assigned before loadMyStocks or saveMyStocks runs, or their getSharedPreferences
	 * call throws NullPointerException.
	 */
	public static MainTabActivity mainTab;

	// At most 50 stocks can be kept; an already present stock counts as added.
	public static Boolean addStock(StockInfo stockInfo) {
		Boolean ret = true;

		if (myStocks.size() < 50) {
			Boolean foundValue = false;

			for (int i = 0; i < myStocks.size(); i++) {
				StockInfo e = (StockInfo) myStocks.get(i);

				// Duplicates are matched here by name and exchange flag, while containsStock and
				// removeStock match by code and flag.
				if (e.name.equals(stockInfo.name)) {
					if (e.isSh.equals(stockInfo.isSh)) {
						foundValue = true;
						break;
					}
				}
			}

			// Each new stock rewrites the whole stored string; a duplicate returns true without
			// writing.
			if (!foundValue) {
				StockStore.myStocks.add(stockInfo);
				saveMyStocks();
			}
		} else {
			ret = false;
		}

		return ret;
	}

	public static Boolean containsStock(String stockCode, Boolean isSh) {
		Boolean ret = false;

		for (int i = 0; i < myStocks.size(); i++) {
			StockInfo e = (StockInfo) myStocks.get(i);

			if (e.code.equals(stockCode)) {
				if (e.isSh.equals(isSh)) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	public static void loadMyStocks() {
		StockInfo s;
		// Clearing first makes a repeated load replace the list instead of appending to it.
		myStocks.clear();

		SharedPreferences settings = mainTab.getSharedPreferences(appName,
				Context.MODE_PRIVATE);
		String mystocks = settings.getString("mystocks", "");
		if (mystocks.length() > 0) {
			// For the saved value "h000001 z399001", the code 000001 is looked up in shStocks and
			// 399001 in szStocks. Any prefix other than h goes to szStocks, and codes missing from
			// their map are dropped.
			String[] mysotcks_value = mystocks.split(" ");
			for (int i = 0; i < mysotcks_value.length; i++) {
				String value = mysotcks_value[i];

				String code = value.substring(1);
				if (value.startsWith("h")) {
					s = (StockInfo) StockStore.shStocks.get(code);
					if (s != null)
						StockStore.myStocks.add(new StockInfo(s));
				} else {
					s = (StockInfo) StockStore.szStocks.get(code);
					if (s != null)
						StockStore.myStocks.add(new StockInfo(s));
				}
			}
		} else {
			// On first start the list is seeded with default stocks
			Boolean isfirst = settings.getBoolean("isfirstopen", true);
			// Seeding happens only while isfirstopen is unset. It assumes the three default codes
			// exist in their maps and saves them at once.
			if (isfirst) {
				StockInfo s1 = (StockInfo) StockStore.shStocks.get("000001");
				StockInfo s2 = (StockInfo) StockStore.szStocks.get("399001");
				StockInfo s3 = (StockInfo) StockStore.shStocks.get("601766");

				myStocks.clear();
				myStocks.add(new StockInfo(s1));
				myStocks.add(new StockInfo(s2));
				myStocks.add(new StockInfo(s3));
				StockStore.saveMyStocks();
			}
		}
	}

	/**
	 * Returns false and leaves storage untouched when no entry matches both code and flag; only
	 * the first match is removed.
	 */
	public static Boolean removeStock(String stockCode, Boolean isSh) {
		StockInfo s = null;
		Boolean ret = true;

		for (int i = 0; i < myStocks.size(); i++) {
			StockInfo e = (StockInfo) myStocks.get(i);

			if (e.code.equals(stockCode)) {
				if (e.isSh.equals(isSh)) {
					s = e;
					break;
				}
			}
		}

		if (s == null) {
			ret = false;
		} else {
			StockStore.myStocks.remove(s);
			saveMyStocks();
		}

		return ret;
	}

	// Stored as space separated entries: "h" (Shanghai) or "z" (Shenzhen) followed by the code
	static void saveMyStocks() {
		StockInfo s;
		String mystocks = "";
		for (int i = 0; i < StockStore.myStocks.size(); i++) {
			s = (StockInfo) StockStore.myStocks.get(i);
			mystocks += (s.isSh ? "h" : "z");
			mystocks += s.code;
			// The space goes only between entries, so there is no trailing space. An empty list
			// saves an empty string, which loadMyStocks treats as having no saved list.
			if (i < StockStore.myStocks.size() - 1)
				mystocks += " ";
		}

		SharedPreferences settings = StockStore.mainTab.getSharedPreferences(
				StockStore.appName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("mystocks", mystocks);
		// Any save marks the app as opened, so an emptied list stays empty on later starts instead
		// of being reseeded.
		editor.putBoolean("isfirstopen", false);
		// commit writes to storage on the calling thread before returning.
		editor.commit();
	}
}
