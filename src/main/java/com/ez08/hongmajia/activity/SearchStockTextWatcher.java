/*
 * Text watcher on the stock search box.
 */
package com.ez08.hongmajia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again each time the text of the search box changes.
 */
class SearchStockTextWatcher implements TextWatcher {
    final SearchStockActivity activity;

    SearchStockTextWatcher(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including deleting down to an empty box. searchStocks therefore
        // gets one call per keystroke, and receives "" once the box is cleared.
        activity.searchStocks(s.toString());
    }
}
