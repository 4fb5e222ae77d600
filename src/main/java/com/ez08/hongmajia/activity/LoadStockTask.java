/*
 * AsyncTask of the favourites editor. It refreshes the quotes of a snapshot of stockList in the
 * background, then redraws the list and closes the progress dialog.
 */
package com.ez08.hongmajia.activity;

import android.os.AsyncTask;

import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.fragment.RefreshStockTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the quotes of the listed stocks off the UI thread, then shows the list and closes the
 * progress dialog.
 */
class LoadStockTask extends AsyncTask<Void, Void, Boolean> {
    final SelfStockSettingActivity activity;
    private final List<WebPageEntity> stocks;

    LoadStockTask(SelfStockSettingActivity activity) {
        this.activity = activity;
        // The copy is made on the calling thread when the task is built, so later changes to
        // stockList do not change what the background fetch walks.
        this.stocks = new ArrayList<WebPageEntity>(activity.stockList);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // An empty list counts as success and sends no request.
        return stocks.isEmpty() || RefreshStockTask.loadQuotes(stocks);
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        activity.stockAdapter.notifyDataSetChanged();
        activity.dismissProgress();
    }
}
