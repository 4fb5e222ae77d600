/*
 * Opens the tapped search result in WebActivity. The stock is first saved to the activity's
 * history for the current user. A WebPageEntity then gets the stock key (lowercased market plus
 * code), a URL built from searchUrl, the decoded name as its title, and whether the key is already
 * in stockCodes.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SearchStockItemClickListener implements AdapterView.OnItemClickListener {
    final SearchStockActivity activity;

    SearchStockItemClickListener(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

        SearchResultItem stock = (SearchResultItem) adapterview.getItemAtPosition(i);//得到点击的股票
        // Every tap is recorded under UserSession.getUserId() before the page intent is built.
        activity.stockDatabase.addHistory(stock, UserSession.getUserId());//把用户选择的股票放到历史中

        Intent intent = new Intent(activity, WebActivity.class);
        WebPageEntity webPageEntity = new WebPageEntity();
        webPageEntity.setId(stock.getMarket().toLowerCase() + stock.getCode());

        // The key is appended straight after searchUrl with no separator; for example, "sh600000"
        // becomes the URL's tail.
        webPageEntity.setUrl(activity.searchUrl + stock.getMarket().toLowerCase() + stock.getCode());

        try {
            webPageEntity.setTitle(URLDecoder.decode(stock.getName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webPageEntity.setFavorite(activity.stockCodes.contains(stock.getMarket().toLowerCase() + stock.getCode()));


        intent.putExtra("type", 2);
        // Parameters from AppUtils.buildCommonParams are joined with "&", so the final URL is
        // searchUrl + key + "&" + params.
        webPageEntity.setUrl(webPageEntity.getUrl() + "&" + AppUtils.buildCommonParams(activity.getApplicationContext()));
        intent.putExtra("entity", webPageEntity);
        activity.startActivity(intent);//跳转到股票界面
    }

}
