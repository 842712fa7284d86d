/*
 * Drives the launched main tab activity under Robolectric. The stock tab's title and rows are read
 * back through StartApp.rows, and the code field runs a search that replaces my stocks with
 * matches. The radio buttons switch the hosted tab activity, and a row click must start the play
 * page with that stock's extras. JUnit makes a new instance for each test, so the field
 * initialisers give every test a freshly launched app.
 */
package com.calnevo.voicestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevo.voicestock.model.StockInfo;
import com.calnevo.voicestock.pages.AboutActivity;
import com.calnevo.voicestock.pages.MyPageActivity;
import com.calnevo.voicestock.pages.MyStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	/**
	 * The three stocks a first start lists, as "name code" rows, in this order.
	 */
	static final List<String> DEFAULT_STOCKS = Arrays.asList("上证指数 000001", "深证成指 399001", "中国中车 601766");

	final MainTabActivity main = StartApp.launch();
	final View tab = main.getTabHost().getCurrentView();
	final EditText codeInput = (EditText) tab.findViewById(R.id.codeInputEdit);

	/**
	 * The list header: 我的自选 over my stocks, 查询结果 over search results.
	 */
	String title() {
		return ((TextView) tab.findViewById(R.id.myStockTitle)).getText().toString();
	}

	@Test
	public void firstStartShowsTheDefaultStocks() {
		assertEquals("我的自选", title());
		assertEquals(DEFAULT_STOCKS, StartApp.rows(tab));
	}

	@Test
	public void radioButtonsSwitchTabs() {
		main.findViewById(R.id.main_tab_about).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof AboutActivity);
		main.findViewById(R.id.main_tab_mypage).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MyPageActivity);
		main.findViewById(R.id.main_tab_mystocks).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MyStockActivity);
	}

	@Test
	public void searchListsCodePrefixMatchesShanghaiFirstAndEmptyFieldShowsMyStocks() {
		// The prefix 00000 matches 000001 in Shanghai and 000001 and 000002 in Shenzhen, and the
		// Shanghai index must come first.
		codeInput.setText("00000");
		assertEquals("查询结果", title());
		List<String> rows = StartApp.rows(tab);
		assertEquals("上证指数 000001", rows.get(0));
		assertTrue(rows.containsAll(Arrays.asList("平安银行 000001", "万科A 000002")));
		assertEquals(3, rows.size());

		// Clearing the field goes back to my stocks, unchanged by the search.
		codeInput.setText("");
		assertEquals("我的自选", title());
		assertEquals(DEFAULT_STOCKS, StartApp.rows(tab));
	}

	@Test
	public void searchShowsAtMostFifteenMatches() {
		// Adds 20 Shenzhen codes, 300910 to 300929, all starting with 3009, so the search finds
		// more matches than it may show.
		for (int i = 10; i < 30; i++) {
			StockStore.szStocks.put("3009" + i, new StockInfo("3009" + i, "S" + i, false));
		}
		try {
			codeInput.setText("3009");
			assertEquals(15, StartApp.rows(tab).size());
		} finally {
			// StockStore.szStocks is static and shared by every test, so the extra codes are
			// removed even when the assert fails.
			StockStore.szStocks.keySet().removeIf(code -> ((String) code).startsWith("3009"));
		}
	}

	@Test
	public void clickingARowStartsThePlayPageOfThatStock() {
		((ListView) tab.findViewById(R.id.myStockListView)).performItemClick(null, 1, 1);
		// Position 1 is the second default row, the Shenzhen index, so the is-Shanghai extra is
		// the string "0".
		Intent intent = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(PlayStockActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("399001", intent.getStringExtra(StockKeys.KEY_CODE));
		assertEquals("深证成指", intent.getStringExtra(StockKeys.KEY_NAME));
		assertEquals("0", intent.getStringExtra(StockKeys.KEY_IS_SH));
	}
}
