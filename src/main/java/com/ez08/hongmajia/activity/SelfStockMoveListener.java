/*
 * Move callback of the favourites editor's drag list.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.adapter.OnItemMoveListener;

/**
 * A dropped row: the stock at the start position is moved to the drop position on the server.
 * It runs before the adapter reorders stockList, so the start index still names the moved stock.
 */
class SelfStockMoveListener implements OnItemMoveListener {
    final SelfStockSettingActivity activity;

    SelfStockMoveListener(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMove(int scrPosition, int destPosition) {
        // Both positions are stored on the activity, where they stay until the next move.
        activity.startPosition = scrPosition;
        activity.endPosition = destPosition;
        // Positions start at 0. Dropping the first row at index 2 calls moveStock with the first
        // stock's code and 2.
        activity.moveStock(activity.stockList.get(scrPosition).getCode(), destPosition);
    }
}
