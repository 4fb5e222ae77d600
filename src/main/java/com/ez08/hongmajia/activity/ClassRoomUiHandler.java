/*
 * Handler of the room screen. ResizeListener sends it message 1 whenever the layout changes
 * height.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;

/**
 * Message 0: the next course starts, so the room info is asked for again. Message 1 with arg1 2:
 * the layout shrank (keyboard shown), so the plus panel and the emotion panel close.
 */
class ClassRoomUiHandler extends Handler {

	final ClassRoomActivity activity;

	ClassRoomUiHandler(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The reply goes to activity.roomHandler under request code 11111 and carries the
			// current roomId.
			MessageSender.sendRequest(activity.roomHandler, 11111, activity.roomId);
			break;
		case 1:
			// arg1 1 means the layout grew, and in that case nothing changes.
			if (msg.arg1 == 2) {
				activity.findViewById(R.id.plus_layout).setVisibility(View.GONE);
				activity.emotionPager.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
