/*
 * Position callback of the drag list in the favourites editor. Its empty body ignores the selected
 * index.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.view.PositionListener;

/**
 * A tap on a row without a drag: the row stays where it is, so nothing is sent.
 */
class SelfStockDropListener implements PositionListener {
    final SelfStockSettingActivity activity;

    SelfStockDropListener(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int index) {
    }
}
