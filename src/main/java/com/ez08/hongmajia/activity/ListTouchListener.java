/*
 * Touch listener on the room's message list.
 */
package com.ez08.hongmajia.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.util.KeyboardUtil;

/**
 * A touch on the room's message list closes the emotion panel, the keyboard and the plus panel.
 */
class ListTouchListener implements View.OnTouchListener {

	final ClassRoomActivity activity;

	ListTouchListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emotionPager.setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(activity.inputEdit);
		activity.findViewById(R.id.plus_layout).setVisibility(View.GONE);
		// Returning false leaves the event to the list, so it still scrolls and takes taps. The
		// panels close on every touch event, not just the first.
		return false;
	}
}
