/*
 * Done button of SelfStockSettingActivity. It does the same as SelfStockBackClickListener and
 * finishes the screen.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

/**
 * "完成": every change is already saved on the server, so the editor just closes.
 */
class SelfStockCompleteClickListener implements View.OnClickListener {
    final SelfStockSettingActivity activity;

    SelfStockCompleteClickListener(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
