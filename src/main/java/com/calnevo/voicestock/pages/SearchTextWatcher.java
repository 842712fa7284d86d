/*
 * Runs a search after each finished edit of the code input: an empty field restores the saved
 * stock list, and any other text is trimmed, searched, and its results are shown under the results
 * title.
 */
package com.calnevo.voicestock.pages;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final MyStockActivity activity;

    SearchTextWatcher(MyStockActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged is used; this and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < 1) {
            this.activity.showMyStocks();
            // Returning here keeps an emptied field from running a search.
            return;
        }
        this.activity.titleView.setText("查询结果");
        // The emptiness check uses the untrimmed text, so input of three spaces passes it and
        // searches for an empty string.
        this.activity.searchStocks(s.toString().trim());
        this.activity.stockAdapter.setStocks(this.activity.searchResults);
    }
}
