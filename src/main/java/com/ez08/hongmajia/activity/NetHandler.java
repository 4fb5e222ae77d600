/*
 * Handler that receives network replies for the room screen.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;

import com.ez08.support.net.EzNetRequest;

/**
 * Reply target of the room's chat messages (8002): the list is redrawn when a reply arrives.
 */
class NetHandler extends Handler {

	final ClassRoomActivity activity;

	NetHandler(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies other than 8002 are ignored. So are replies that arrive after the room has been
		// left, when currentRoom is null.
		if (msg.obj instanceof EzNetRequest && ((EzNetRequest) msg.obj).mWhat == 8002
				&& ClassRoomActivity.currentRoom != null) {
			activity.refreshList();
		}
	}
}
