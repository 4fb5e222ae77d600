/*
 * Follow button of one schedule row. A click asks the server to follow or unfollow that course's
 * code, and the reply goes to AdvanceActivity's responseHandler.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.net.MessageSender;

class FollowToggleClickListener implements View.OnClickListener {
	final RoomListAdapter owner;
	final AttentionItem item;

	FollowToggleClickListener(RoomListAdapter owner, AttentionItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Sends "-" for a followed item and "+" otherwise. Requests are tagged with id 1002.
		MessageSender.sendAttention(owner.activity.responseHandler, 1002,
				item.isAttention() ? "-" : "+", item.getCode());
	}
}
