/*
 * Shows the user's saved stocks in a ListView and sets up a code input box for searching.
 * initViews hands this activity to each listener it attaches. searchStocks fills a reused result
 * list from StockStore.shStocks and then StockStore.szStocks. onResume puts the title and the
 * saved list back and empties the input each time the page returns to the front.
 */
package com.calnevo.voicestock.pages;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevo.voicestock.R;
import com.calnevo.voicestock.StockStore;
import com.calnevo.voicestock.stocklist.StockListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MyStockActivity extends Activity {
    StockListAdapter stockAdapter;
    EditText codeInput;
    ListView stockListView;
    /**
     * Reused across searches: each search clears this list rather than replacing it.
     */
    ArrayList searchResults = new ArrayList();
    TextView titleView;

    void initViews() {
        this.titleView = (TextView) findViewById(R.id.myStockTitle);
        this.stockAdapter = new StockListAdapter(this);
        this.stockListView = (ListView) findViewById(R.id.myStockListView);
        this.stockListView.setAdapter(this.stockAdapter);
        // The adapter holds StockStore.myStocks itself, not a copy, so later edits to that list
        // show once the adapter is told its data changed.
        this.stockAdapter.setStocks(StockStore.myStocks);
        this.stockListView.setOnItemClickListener(new StockItemClickListener(this));
        this.codeInput = (EditText) findViewById(R.id.codeInputEdit);
        this.codeInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.codeInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    // Collects at most 15 stocks whose code starts with the given prefix
    void searchStocks(String code) {
        this.searchResults.clear();
        Iterator iterator = StockStore.shStocks.entrySet().iterator();
        // The size check ends the scan as soon as 15 matches exist. An empty prefix matches every
        // key, which gives the first 15 entries in the map's iteration order.
        while (iterator.hasNext() && this.searchResults.size() < 15) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((String) entry.getKey()).startsWith(code)) {
                this.searchResults.add(entry.getValue());
            }
        }
        // The second map only fills the slots left over, so if the first map already gave 15
        // matches nothing is added here.
        Iterator szIterator = StockStore.szStocks.entrySet().iterator();
        while (szIterator.hasNext() && this.searchResults.size() < 15) {
            Map.Entry entry = (Map.Entry) szIterator.next();
            if (((String) entry.getKey()).startsWith(code)) {
                this.searchResults.add(entry.getValue());
            }
        }
    }

    void showMyStocks() {
        this.titleView.setText("我的自选");
        this.stockAdapter.setStocks(StockStore.myStocks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_mystocks);
        // An exception during setup is logged and sent as an analytics event instead of ending the
        // activity.
        try {
            initViews();
        } catch (Exception e) {
            Log.e(StockStore.appName, "initMyStockListView:" + e.toString());
            MobclickAgent.onEvent(this, "initMyStockListView:" + e.toString());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the page, switching the title and list back to the saved stocks
        // after any search.
        showMyStocks();
        this.codeInput.setText("");
        super.onResume();
    }
}
