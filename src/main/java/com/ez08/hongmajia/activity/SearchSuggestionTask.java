/*
 * Fetches stock suggestions for one keyword off the UI thread and passes the response text to
 * SearchStockActivity.showSearchResults. doInBackground delegates to fetchSuggestions, which uses
 * the keyword given to the constructor, not the task arguments. onPostExecute runs handleResult,
 * which logs the text and delivers it.
 */
package com.ez08.hongmajia.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.ez08.hongmajia.fragment.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchSuggestionTask extends AsyncTask {
    final SearchStockActivity activity;
    private String keyword;

    public SearchSuggestionTask(SearchStockActivity searchstockactivity, String s) {
        this.activity = searchstockactivity;
        keyword = s;
    }


    protected String fetchSuggestions(String as[]) {

        String s = null;
        try {
            String url;
            // The keyword is URL-encoded as UTF-8, and the current time in milliseconds goes in
            // the type parameter, so each request URL differs. If encoding throws, nothing is
            // fetched and null is returned.
            url = "http://www.stocks.example/pyui/suggestion.py/handler2?query="
                    + URLEncoder.encode(keyword, "utf-8") + "&type="
                    + System.currentTimeMillis();
            s = HttpHelper.fetchUrl(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;

    }


    protected void handleResult(String s) {
        super.onPostExecute(s);
        Log.e("res", s);
        activity.showSearchResults(s);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return fetchSuggestions((String[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }
}
