/*
 * AsyncTask that refreshes the quotes of the index header and the favourites. The constructor
 * gathers both lists into one on the UI thread. doInBackground sends all codes in one request and
 * writes the quote fields onto the same stock objects that the header and the adapter hold.
 * onPostExecute redraws and calls scheduleNext, which posts fragment.refreshTask again after 5
 * seconds while the fragment is resumed.
 */
package com.ez08.hongmajia.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ez08.hongmajia.entity.WebPageEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the quotes of the index header and of the favourites off the UI thread, shows them, and
 * schedules the next refresh while the fragment is resumed.
 */
public class RefreshStockTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The comma-joined codes are appended to this base.
     */
    static final String QUOTE_URL = "http://hq.stocks.example/quote?list=";

    final OptionalShareFragment fragment;
    private final List<WebPageEntity> stocks = new ArrayList<WebPageEntity>();

    RefreshStockTask(OptionalShareFragment fragment) {
        this.fragment = fragment;
        // A copy, so that a list reply arriving meanwhile does not change what is being filled.
        stocks.addAll(fragment.header.getStocks());
        stocks.addAll(fragment.favoriteStocks);
    }

    /**
     * Sets value, yesterday's close, change rate and amount on each stock the quote host knows.
     * Returns false when the host gave no usable answer.
     */
    public static boolean loadQuotes(List<WebPageEntity> stocks) {
        StringBuilder codes = new StringBuilder();
        for (WebPageEntity stock : stocks) {
            // A comma goes before every code except the first: codes a, b and c give a,b,c.
            codes.append(codes.length() > 0 ? "," : "").append(stock.getCode());
        }
        // loadQuotes is called from doInBackground, so this fetch runs off the UI thread.
        String result = new HttpHelper().fetchHttp(QUOTE_URL + codes);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONArray quotes = new JSONArray(result);
            for (int i = 0; i < quotes.length(); i++) {
                JSONObject quote = quotes.getJSONObject(i);
                // Codes are compared without case. Every matching stock is updated, duplicates
                // included; stocks missing from the reply keep their previous values.
                for (WebPageEntity stock : stocks) {
                    if (quote.optString("code").equalsIgnoreCase(stock.getCode())) {
                        stock.setValue(quote.optString("value"));
                        stock.setOld(quote.optString("old"));
                        stock.setChangeRate(quote.optString("changerate"));
                        stock.setAmount(quote.optString("amount"));
                    }
                }
            }
            // An empty array that parsed fine still counts as failure.
            return quotes.length() > 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadQuotes(stocks);
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // The header binds only complete quotes (it parses the values).
        if (loaded && !TextUtils.isEmpty(fragment.header.getStocks().get(0).getValue())) {
            fragment.header.refresh();
        }
        // The favourites are redrawn even when loading failed, showing their previous values.
        fragment.adapter.notifyDataSetChanged();
        scheduleNext();
    }

    void scheduleNext() {
        if (fragment.resumed) {
            // Removing the pending callback first leaves at most one refresh queued, so repeated
            // calls do not stack up timers.
            fragment.addStockButton.removeCallbacks(fragment.refreshTask);
            fragment.addStockButton.postDelayed(fragment.refreshTask, 5000);
        }
    }
}
