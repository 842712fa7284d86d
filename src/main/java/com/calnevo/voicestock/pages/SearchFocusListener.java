/*
 * Switches the owning activity's stock list between the saved stocks and search results as the
 * code input gains or loses focus, reading and writing the activity's fields directly.
 */
package com.calnevo.voicestock.pages;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final MyStockActivity activity;

    SearchFocusListener(MyStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.showMyStocks();
        } else if (this.activity.codeInput.getText().length() < 1) {
            this.activity.showMyStocks();
        } else {
            this.activity.titleView.setText("查询结果");
            // searchResults is read right after searchStocks runs, so the adapter gets whatever
            // that call left there.
            this.activity.searchStocks(this.activity.codeInput.getText().toString().trim());
            this.activity.stockAdapter.setStocks(this.activity.searchResults);
        }
    }
}
