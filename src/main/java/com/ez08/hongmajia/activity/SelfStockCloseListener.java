/*
 * Close callback for a row in the favourites editor.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.adapter.OnItemCloseListener;
import com.ez08.hongmajia.entity.WebPageEntity;

/**
 * The close button of a row deletes that stock from the favourites.
 */
class SelfStockCloseListener implements OnItemCloseListener {
    final SelfStockSettingActivity activity;

    SelfStockCloseListener(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseItem(int position, WebPageEntity stock) {
        // Only the stock's code is passed and the position is ignored, so the deletion does not
        // depend on the list's order.
        activity.deleteStock(stock.getCode());
    }
}
