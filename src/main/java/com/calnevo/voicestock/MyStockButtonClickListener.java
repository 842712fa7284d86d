/*
 * Toggles the shown stock in or out of the favourites list kept by StockStore. It updates the
 * button label, shows a message when adding, and records an analytics event for each outcome.
 */
package com.calnevo.voicestock;

import android.util.Log;
import android.view.View;

import com.calnevo.voicestock.model.StockInfo;
import com.umeng.analytics.MobclickAgent;

class MyStockButtonClickListener implements View.OnClickListener {
	private final PlayStockActivity activity;

	MyStockButtonClickListener(PlayStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.d(activity.logTag, "click my select btn!");
		if (activity.inMyStocks) {
			StockStore.removeStock(activity.stockCode, PlayStockActivity.isSh);
			activity.myStockButton.setText(R.string.mystock_add);
			MobclickAgent.onEvent(activity, "mystocks_remove");
		} else {
			StockInfo si = new StockInfo(activity.stockCode, activity.stockName,
					PlayStockActivity.isSh);
			// addStock returns false only when the list already holds 50 stocks.
			if (StockStore.addStock(si)) {
				activity.showMessage(activity.getString(R.string.addmy_success));
				activity.myStockButton.setText(R.string.mystock_remove);
				MobclickAgent.onEvent(activity, "mystocks_add");
			} else {
				activity.showMessage(activity.getString(R.string.addmy_fail));
				MobclickAgent.onEvent(activity, "mystocks_add_fail");
			}
		}
		// Membership is read back from the store rather than flipped, so a failed add leaves
		// inMyStocks false.
		activity.inMyStocks = StockStore.containsStock(activity.stockCode, PlayStockActivity.isSh);
	}
}
