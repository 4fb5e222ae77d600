/*
 * When an item's button is tapped, sends a follow or unfollow request with code 1001 for that
 * AttentionItem.
 */
package com.ez08.hongmajia.view;

import android.view.View;

import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.net.MessageSender;

class ClassRoomFollowClickListener implements View.OnClickListener {
    final ClassRoomHeader header;
    final AttentionItem item;

    ClassRoomFollowClickListener(ClassRoomHeader paramClassRoomHeader, AttentionItem paramAttentionItem) {
        this.header = paramClassRoomHeader;
        this.item = paramAttentionItem;
    }

    public void onClick(View paramView) {
        // "-" removes the attention, "+" adds it
        MessageSender.changeAttention(this.header.responseHandler, 1001, this.item.isAttended() ? "-" : "+", this.item.getId());
        // Records the id so ClassRoomResponseHandler knows which item and buttons to flip when the
        // 1001 reply arrives; a later tap replaces it.
        this.header.clickedClassId=this.item.getId();
    }
}
