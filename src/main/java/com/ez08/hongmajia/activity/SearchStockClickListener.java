/*
 * Asks SearchStockActivity to clear its search history through clearHistory, whichever view was
 * clicked.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class SearchStockClickListener implements View.OnClickListener {
    final SearchStockActivity activity;

    SearchStockClickListener(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void onClick(View view) {
        activity.clearHistory();
    }
}
