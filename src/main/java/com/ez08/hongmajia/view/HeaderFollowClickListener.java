/*
 * When tapped, asks to enter a category's class room. Rooms with auth type 1 go through
 * header.showInputDialog; other rooms send request 1007 at once with no password.
 */
package com.ez08.hongmajia.view;

import android.view.View;

import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.fragment.MyClassFragment;
import com.ez08.hongmajia.net.MessageSender;

class HeaderFollowClickListener implements View.OnClickListener {
    final ClassHeader header;
    final CategoryInfo item;

    HeaderFollowClickListener(ClassHeader paramClassHeader, CategoryInfo paramCategoryInfo) {
        this.header = paramClassHeader;
        this.item = paramCategoryInfo;
    }

    public void onClick(View paramView) {
        // Without network nothing happens, and joiningRoom stays unchanged.
        if (!this.header.isNetworkAvailable()) {
            return;
        }
        // Set before either path; ClassHeaderResponseHandler clears it when the 1007 reply
        // arrives.
        MyClassFragment.joiningRoom = true;
        if (this.item.getAuthType() == 1) {
            this.header.showInputDialog("没有权限", "", this.item.getRoomId(), 1001);
            return;
        }
        MessageSender.enterClassRoom(this.header.responseHandler, 1007, this.item.getRoomId(), null);
    }
}
