/*
 * A tap expands the MyLinerLay and then marks it as not collapsed once expand returns.
 */
package com.ez08.hongmajia.view;

import android.view.View;

class LayoutClickListener implements View.OnClickListener {
    final MyLinerLay layout;

    LayoutClickListener(MyLinerLay layout) {
        this.layout = layout;
    }

    public void onClick(View paramView) {
        this.layout.expand();
        this.layout.collapsed = false;
    }
}
