/*
 * Click listener bound to one search result row. On a click it builds the stock key and passes it
 * to the search screen's requestStockSearch.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

/**
 * Adds the row's stock to the favourites; the key is the lower-cased market plus the code.
 */
class AddStockClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final SearchResultItem stock;

    AddStockClickListener(SearchResultAdapter adapter, SearchResultItem stock) {
        this.adapter = adapter;
        this.stock = stock;
    }

    @Override
    public void onClick(View view) {
        // For market "SH" and code "600000" the key is "sh600000".
        adapter.activity.requestStockSearch(stock.getMarket().toLowerCase() + stock.getCode());
    }
}
