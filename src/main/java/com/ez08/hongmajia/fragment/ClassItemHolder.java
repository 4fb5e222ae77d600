/*
 * View holder that caches the child views of one class-list row, so ClassListAdapter.getView can
 * rebind a recycled row without repeating findViewById lookups.
 */
package com.ez08.hongmajia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类型项目
 */
class ClassItemHolder {

    public TextView titleView;
    public TextView dateView;
    public ImageView noMoneyIcon;
    public ImageView coverImage;
    public TextView detailView;
    public View shadowView;
    public TextView livingLabel;
    public ImageView attentionIcon;
    final MyClassFragment classFragment;

    ClassItemHolder(MyClassFragment fragment) {
        this.classFragment = fragment;
    }
}
