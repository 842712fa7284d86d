/*
 * Opens the playback screen for a tapped list row: the stock is fetched from the adapter by row
 * position, and its code, name and market flag go to PlayStockActivity as intent extras.
 */
package com.calnevo.voicestock.pages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnevo.voicestock.PlayStockActivity;
import com.calnevo.voicestock.StockKeys;
import com.calnevo.voicestock.model.StockInfo;

class StockItemClickListener implements AdapterView.OnItemClickListener {
    final MyStockActivity activity;

    StockItemClickListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StockInfo stockInfo = this.activity.stockAdapter.getStock(position);
        Intent intent = new Intent();
        intent.putExtra(StockKeys.KEY_CODE, stockInfo.code);
        intent.putExtra(StockKeys.KEY_NAME, stockInfo.name);
        // The market flag is sent as the string "1" or "0", not a boolean, and isSh is unboxed
        // here, so it must not be null.
        intent.putExtra(StockKeys.KEY_IS_SH, stockInfo.isSh.booleanValue() ? "1" : "0");
        // setClass names the target activity explicitly, so no intent filter is involved.
        intent.setClass(this.activity, PlayStockActivity.class);
        this.activity.startActivity(intent);
    }
}
