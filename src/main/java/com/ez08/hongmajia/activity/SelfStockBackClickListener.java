/*
 * Back button of SelfStockSettingActivity. It finishes the screen without sending anything,
 * because moves and deletes were sent to the server as they were made.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

/**
 * Closes the favourites editor.
 */
class SelfStockBackClickListener implements View.OnClickListener {
    final SelfStockSettingActivity activity;

    SelfStockBackClickListener(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
