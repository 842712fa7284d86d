/*
 * Tests the play page end to end. The app is pointed at the local quote server built from
 * stubs/quotes.properties, and a stock is opened from the search list as a user would open it. The
 * main looper is then advanced by whole seconds so that fetches and readings happen. spoken turns
 * the SoundPool clips played so far into Chinese characters, so each test compares what was read
 * aloud. isPlaying and isSh are static on PlayStockActivity and outlive a single page.
 */
package com.calnevo.voicestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevo.voicestock.model.StockInfo;
import com.calnevo.voicestock.settings.PlaySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayStockActivityTest {
	/**
	 * Posted and delayed main-thread work runs only when a test idles this looper.
	 */
	final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	MainTabActivity main;

	@Before
	public void startApp() throws Exception {
		// The quote server starts once per JVM; later calls find the system property already set
		// and reuse that server.
		StartApp.pointAtQuotes();
		// AsyncTask work runs at once on the calling thread, so a fetch's result is ready as soon
		// as the task is executed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = StartApp.launch();
	}

	@After
	public void stopReading() {
		// isPlaying is static, so without this reset one test's playing state would carry into the
		// next.
		PlayStockActivity.isPlaying = false;
	}

	// Searches the code in my stocks' tab and opens the first row, as a user does
	PlayStockActivity open(String code) {
		View tab = main.getTabHost().getCurrentView();
		((EditText) tab.findViewById(R.id.codeInputEdit)).setText(code);
		((ListView) tab.findViewById(R.id.myStockListView)).performItemClick(null, 0, 0);
		// Robolectric only records the start, so the play page is built here from the intent the
		// main tab sent.
		Intent intent = shadowOf((Activity) main).getNextStartedActivity();
		PlayStockActivity page = Robolectric.buildActivity(PlayStockActivity.class, intent).setup().get();
		// Runs what creating the page posted, such as showing the first quote.
		looper.idle();
		return page;
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	void idleSeconds(int seconds) {
		looper.idleFor(Duration.ofSeconds(seconds));
	}

	// What the page has read aloud so far, a character a sound clip
	static String spoken(PlayStockActivity page) {
		// playedSounds is a private list in Robolectric's SoundPool shadow, hence the reflection.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(page.soundPool), "playedSounds");
		StringBuilder words = new StringBuilder();
		for (ShadowSoundPool.Playback playback : played) {
			int id = playback.soundId;
			// Digit clips are matched by their index, so the id in digitSoundIds[3] reads as 三.
			for (int digit = 0; digit < 10; digit++) {
				if (page.digitSoundIds[digit] == id) {
					words.append("零一二三四五六七八九".charAt(digit));
				}
			}
			words.append(id == page.shiSoundId ? "十" : id == page.baiSoundId ? "百" : id == page.dotSoundId ? "点"
					: id == page.upSoundId ? "涨" : id == page.fallSoundId ? "跌" : "");
		}
		// Clearing makes each call report only what was played since the previous call.
		shadowOf(page.soundPool).clearPlayed();
		return words.toString();
	}

	@Test
	public void quoteIsShownWithSignColourAndDepthRows() {
		// 601766 rises 2.76%, so its percent shows a plus sign in red. Depth prices show three
		// decimals, and the fifth buy level shows --.
		PlayStockActivity up = open("601766");
		assertEquals("中国中车", text(up, R.id.play_stockname));
		assertEquals("601766", text(up, R.id.play_stockcode));
		assertTrue(PlayStockActivity.isSh);
		assertEquals("9.12", text(up, R.id.play_price));
		assertEquals("+2.76%", text(up, R.id.play_changepercent));
		assertEquals(Color.RED, ((TextView) up.findViewById(R.id.play_changepercent)).getCurrentTextColor());
		assertEquals("9.120", text(up, R.id.buyprice1));
		assertEquals("241", text(up, R.id.buynum1));
		assertEquals("--", text(up, R.id.buyprice5));
		assertEquals("--", text(up, R.id.buynum5));
		assertEquals("9.170", text(up, R.id.sellprice5));
		assertEquals("236", text(up, R.id.sellnum5));

		// 000723 is a Shenzhen stock falling 3.04%, so isSh turns false and the price is green.
		PlayStockActivity down = open("000723");
		assertFalse(PlayStockActivity.isSh);
		assertEquals("-3.04%", text(down, R.id.play_changepercent));
		assertEquals(Color.GREEN, ((TextView) down.findViewById(R.id.play_price)).getCurrentTextColor());
	}

	@Test
	public void unknownCodeShowsNothingAndIsLogged() {
		// 600519 is missing from the stub table, so the server sends an empty quote. The fields
		// stay blank or --, reading never starts, and the bad data is logged under the VoiceStock
		// tag.
		PlayStockActivity page = open("600519");
		assertEquals("", text(page, R.id.play_price));
		assertEquals("--", text(page, R.id.buyprice1));
		assertEquals("播放", text(page, R.id.play_playBtn));
		assertTrue(ShadowLog.getLogsForTag("VoiceStock").stream().anyMatch(log -> log.msg.equals("Bad stock data!")));
	}

	@Test
	public void readingStartsAfterTheFirstQuoteAndRepeatsEveryGap() {
		PlayStockActivity page = open("601766");
		// Opening starts playing at once, so the button offers 停止. The reading of 9.12 comes
		// within two seconds and is repeated within the next three.
		assertEquals("停止", text(page, R.id.play_playBtn));
		idleSeconds(2);
		assertEquals("九点一二", spoken(page));
		idleSeconds(3);
		assertEquals("九点一二", spoken(page));
	}

	@Test
	public void pricesAreReadTheChineseWay() {
		PlayStockActivity page = open("601766");
		// Stops the automatic reading and drops what was heard so far, so only the calls below are
		// checked.
		page.findViewById(R.id.play_playBtn).performClick();
		idleSeconds(5);
		spoken(page);
		// Two- and three-digit whole numbers use 十 and 百, with 零 for an inner zero and nothing for
		// a trailing one. Four digits are read one by one, as are the digits after 点.
		String[][] readings = { { "15", "十五" }, { "20", "二十" }, { "935", "九百三十五" }, { "905", "九百零五" },
				{ "950", "九百五十" }, { "1234", "一二三四" }, { "5.11", "五点一一" } };
		for (String[] reading : readings) {
			page.playPriceSounds(reading[0]);
			idleSeconds(3);
			// The input is the failure message, so a wrong reading names its price.
			assertEquals(reading[0], reading[1], spoken(page));
		}
	}

	@Test
	public void changePercentModeReadsTheFallThenThePercent() {
		PlayStockActivity page = open("000723");
		idleSeconds(2);
		spoken(page);
		((Spinner) page.findViewById(R.id.playtype_spinner)).setSelection(1);
		// Index 1 reads the sign word 跌, then 3.04 as 三点零四, and saves 1 under playtype in the
		// VoiceStock preferences.
		idleSeconds(3);
		assertEquals("跌三点零四", spoken(page));
		assertEquals(1, page.getSharedPreferences("VoiceStock", Context.MODE_PRIVATE).getInt("playtype", 0));
	}

	@Test
	public void playButtonStopsAndRestartsReading() {
		PlayStockActivity page = open("601766");
		Button play = (Button) page.findViewById(R.id.play_playBtn);
		idleSeconds(2);
		// After stopping, the page stays silent for ten seconds; playing again reads the price
		// within two seconds.
		play.performClick();
		assertEquals("播放", play.getText().toString());
		spoken(page);
		idleSeconds(10);
		assertEquals("", spoken(page));
		play.performClick();
		assertEquals("停止", play.getText().toString());
		idleSeconds(2);
		assertEquals("九点一二", spoken(page));
	}

	@Test
	public void gapChoiceIsKeptAndUsedByTheNextRefresh() {
		PlayStockActivity page = open("601766");
		((Spinner) page.findViewById(R.id.playgap_spinner)).setSelection(2);
		// Gap index 2 applies from the next refresh: nothing is read from 5 to 12 seconds after
		// opening, then a reading comes before 14. PlaySettings.loadPlayGapIndex then gives 10.
		idleSeconds(5);
		spoken(page);
		idleSeconds(7);
		assertEquals("", spoken(page));
		idleSeconds(2);
		assertEquals("九点一二", spoken(page));
		assertEquals(10, PlaySettings.loadPlayGapIndex());
	}

	@Test
	public void closeCancelsTheFetchAndEndsThePage() {
		PlayStockActivity page = open("601766");
		List<Runnable> held = new ArrayList<Runnable>();
		// From here on, fetch tasks are only queued in held, so the refresh due within three
		// seconds is still pending when the page is closed.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		idleSeconds(3);
		FetchStockTask fetch = page.fetchTask;
		// The back button must cancel that pending fetch and finish the page.
		page.findViewById(R.id.play_backBtn).performClick();
		assertTrue(fetch.isCancelled());
		assertTrue(page.isFinishing());
	}

	@Test
	public void myStockButtonAddsAndRemovesAndTheListIsKeptAfterRestart() {
		// 600000 is not among the defaults, so the button starts as 加自选. A relaunch of the main
		// tab shows whether the change was saved.
		PlayStockActivity page = open("600000");
		Button myStock = (Button) page.findViewById(R.id.play_mySelectBtn);
		assertEquals("加自选", myStock.getText().toString());
		myStock.performClick();
		assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
		assertEquals("删自选", myStock.getText().toString());
		main = StartApp.launch();
		assertTrue(StartApp.rows(main.getTabHost().getCurrentView()).contains("浦发银行 600000"));

		// The same button removes the stock again, and a relaunch lists just the defaults.
		myStock.performClick();
		assertEquals("加自选", myStock.getText().toString());
		main = StartApp.launch();
		assertEquals(MainTabActivityTest.DEFAULT_STOCKS, StartApp.rows(main.getTabHost().getCurrentView()));
	}

	@Test
	public void fiftyFirstStockIsRefused() {
		// The 47 added codes, 600810 to 600856, plus the three defaults make 50. Adding 600000
		// would be the 51st, so it is refused with a toast and the label stays 加自选.
		for (int i = 0; i < 47; i++) {
			StockStore.addStock(new StockInfo("6008" + (10 + i), "S" + i, true));
		}
		PlayStockActivity page = open("600000");
		page.findViewById(R.id.play_mySelectBtn).performClick();
		assertEquals("添加自选失败", ShadowToast.getTextOfLatestToast());
		assertEquals("加自选", text(page, R.id.play_mySelectBtn));
	}
}
