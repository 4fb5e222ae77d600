/*
 * Routes network replies of the favourite-stock settings screen back into
 * SelfStockSettingActivity. Replies 1000, 100 and 101 all end in loadIntentStocks, while a lost
 * connection or a timeout shows a toast and closes the progress dialog, so the screen does not
 * keep waiting on a request that will not answer.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.support.net.NetResponseHandler2;

/**
 * 自选股设置页面接收网络返回. Every reply (load 1000, delete 100, move 101) carries the user's list
 * in "list", which is shown again; LoadStockTask closes the progress dialog.
 */
class SelfStockNetHandler extends NetResponseHandler2 {
    final SelfStockSettingActivity activity;

    SelfStockNetHandler(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void netConnectLost(int i) {
        Toast.makeText(activity, "网络断开请重试", Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }

    @Override
    public void receive(int i, boolean flag, Intent intent) {
        // Any other request code falls through with no effect, so a new request type needs its own
        // case here before its reply reaches the screen.
        switch (i) {
            case 1000:
            case 100:
            case 101:
                activity.loadIntentStocks(intent);
                break;
        }
    }

    @Override
    public void timeout(int i) {
        Toast.makeText(activity, "超时请重试", Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }
}
