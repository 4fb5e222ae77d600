/*
 * Hides the keyboard of SearchStockActivity's search field on any touch. It returns false, so the
 * touch is not consumed and the view still handles it normally.
 */
package com.ez08.hongmajia.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ez08.hongmajia.util.KeyboardUtil;

class SearchStockTouchListener implements View.OnTouchListener {
    final SearchStockActivity activity;

    SearchStockTouchListener(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        KeyboardUtil.hideKeyboard(activity.searchEdit);
        return false;
    }
}
