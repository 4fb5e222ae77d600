/*
 * Resize callback of the room's layout view. It forwards every change to ClassRoomUiHandler.
 */
package com.ez08.hongmajia.activity;

import android.os.Message;

import com.ez08.hongmajia.view.OnResizeListener;

/**
 * Tells the room's uiHandler (message 1) whether the layout shrank (arg1 2) or grew (arg1 1).
 */
class ResizeListener implements OnResizeListener {

	final ClassRoomActivity activity;

	ResizeListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int x, int y, int oldX, int oldY) {
		Message msg = activity.uiHandler.obtainMessage(1);
		// A height drop from 1200 to 700 gives arg1 2. Equal or greater heights give 1.
		msg.arg1 = y < oldY ? 2 : 1;
		activity.uiHandler.sendMessage(msg);
	}
}
