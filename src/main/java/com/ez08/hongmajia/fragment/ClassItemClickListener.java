/*
 * Click handler for one row of the class list: it records the tapped category on the fragment,
 * then, if the login check passes, either shows a permission dialog or sends a class request.
 */
package com.ez08.hongmajia.fragment;

import android.view.View;

import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.net.MessageSender;

class ClassItemClickListener implements View.OnClickListener {

    final ClassListAdapter adapter;
    final CategoryInfo item;

    ClassItemClickListener(ClassListAdapter adapter, CategoryInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Id and name are stored before the login check, so they are set even when checkLogin
        // returns false.
        this.adapter.classFragment.selectedClassId = this.item.getId();
        this.adapter.classFragment.selectedClassName = this.item.getName();
        if (this.adapter.classFragment.checkLogin()) {
            MyClassFragment.classItemClicked = true;
            // Charge type 1 opens the permission dialog with request code 1001; any other type
            // requests the class directly with code 1007 through the fragment's response handler.
            if (this.item.getChargeType() == 1) {
                this.adapter.classFragment.showPermissionDialog("没有权限", "", this.item.getId(), 1001);
            } else {
                MessageSender.requestClass(this.adapter.classFragment.responseHandler, 1007, this.item.getId(), null);
            }
        }
    }
}
