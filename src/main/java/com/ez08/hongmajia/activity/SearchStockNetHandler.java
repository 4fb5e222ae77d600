/*
 * Routes search replies for SearchStockActivity. Code 100 loads the returned stocks and closes the
 * progress dialog, code 101 only loads them, and other codes are ignored. A lost connection or a
 * timeout shows a toast and closes the dialog.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.support.net.NetResponseHandler2;

/**
 * 搜索股票页面接收网络返回
 */
class SearchStockNetHandler extends NetResponseHandler2 {
    final SearchStockActivity activity;

    SearchStockNetHandler(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void netConnectLost(int i) {
        Toast.makeText(activity, "网络断开请重试", Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }

    @Override
    public void receive(int i, boolean flag, Intent intent) {
        switch (i) {
            case 100:
                activity.loadIntentStocks(intent);
                activity.dismissProgress();
                break;
            case 101:
                // Code 101 leaves the progress dialog as it is.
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
