/*
 * Closes SearchStockActivity with finish on any click of the view it is attached to.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class SearchStockBackClickListener implements View.OnClickListener {
    final SearchStockActivity activity;

    SearchStockBackClickListener(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
