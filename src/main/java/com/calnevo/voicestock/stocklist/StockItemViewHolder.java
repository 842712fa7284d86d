/*
 * Groups the content and name text views of one stock list row.
 */
package com.calnevo.voicestock.stocklist;

import android.widget.TextView;

class StockItemViewHolder {
    TextView contentView;
    TextView nameView;

    StockItemViewHolder() {
    }
}
