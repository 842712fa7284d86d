/*
 * Binds a list of StockInfo objects to ListView rows, each showing the stock name in white over
 * its code. setStocks swaps the backing list and asks the view to redraw. getView reuses recycled
 * rows through a holder stored as the row's tag, so the findViewById lookups happen only when a
 * row is first inflated.
 */
package com.calnevo.voicestock.stocklist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevo.voicestock.R;
import com.calnevo.voicestock.model.StockInfo;

import java.util.ArrayList;

public class StockListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Replaced as a whole by setStocks. Its elements are cast to StockInfo when read, so an
     * element of any other type throws ClassCastException at that point.
     */
    public ArrayList stocks;

    public StockListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        stocks = new ArrayList();
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are added or removed.
        return position;
    }

    public StockInfo getStock(int position) {
        return (StockInfo) this.stocks.get(position);
    }

    public void setStocks(ArrayList stocks) {
        // Keeps the caller's list reference, so later changes to that list appear only after
        // another notifyDataSetChanged.
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockItemViewHolder holder;
        if (convertView == null) {
            holder = new StockItemViewHolder();
            convertView = this.inflater.inflate(R.layout.mystock_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.ListItemName);
            holder.contentView = (TextView) convertView.findViewById(R.id.ListItemContent);
            convertView.setTag(holder);
        } else {
            holder = (StockItemViewHolder) convertView.getTag();
        }
        // Skips binding for a position outside the current list; such a row keeps the text its
        // recycled view last had.
        if (position >= 0 && position < getCount()) {
            holder.nameView.setTextColor(Color.WHITE);
            holder.nameView
                    .setText(((StockInfo) this.stocks.get(position)).name);
            holder.contentView
                    .setText(((StockInfo) this.stocks.get(position)).code);
        }
        return convertView;
    }
}
