/*
 * Reply handler for the favourite list of OptionalShareFragment. receive rebuilds favoriteStocks
 * from the reply string, gives the header's index stocks the same page url, redraws, ends the pull
 * refresh and starts a one-off quote fetch. Network loss and timeout only end the refresh and show
 * a toast.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.support.net.NetResponseHandler2;

/**
 * Receives the favourite list ("list" = "code-name,code-name,..."), shows it at once and then
 * fetches the quotes.
 */
class StockDataResponseHandler extends NetResponseHandler2 {
    static final String STOCK_URL = "http://app.stocks.example/stock/s.php?code=";

    final OptionalShareFragment fragment;

    StockDataResponseHandler(OptionalShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receive(int code, boolean result, Intent data) {
        String list = data.getStringExtra("list");
        fragment.favoriteStocks.clear();
        if (!TextUtils.isEmpty(list)) {
            for (String s : list.split(",")) {
                // Each entry is split on '-', so ab1-Name gives code ab1 and name Name. An entry
                // without a dash keeps only its code.
                String[] sts = s.split("-");
                WebPageEntity stock = new WebPageEntity();
                // Lowercased; the quote lookup also compares without case.
                stock.setCode(sts[0].toLowerCase());
                if (sts.length >= 2)
                    stock.setName(sts[1]);
                stock.setUrl(STOCK_URL + stock.getCode());
                stock.setFavorite(true);
                fragment.favoriteStocks.add(stock);
            }
        }
        // The index header opens the same stock page.
        for (WebPageEntity index : fragment.header.getStocks()) {
            index.setUrl(STOCK_URL + index.getCode());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.refreshIfDue();
        // A TouchRefreshTask is used, so this reply never starts a second timed refresh cycle.
        new TouchRefreshTask(fragment).execute();
    }

    @Override
    public void netConnectLost(int code) {
        fragment.listView.refreshIfDue();
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void timeout(int code) {
        fragment.listView.refreshIfDue();
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }
}
