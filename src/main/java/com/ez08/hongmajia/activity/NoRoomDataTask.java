/*
 * Runnable for the room screen, used when the room info has no live course.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

import com.ez08.hongmajia.R;

/**
 * Shows the room without a course: no play button, "暂无直播" and the room's name.
 */
class NoRoomDataTask implements Runnable {

	final ClassRoomActivity activity;

	NoRoomDataTask(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// It changes views, so it must run on the UI thread.
		activity.startButton.setVisibility(View.GONE);
		activity.liveStateView.setText("暂无直播");
		activity.roomNameView.setText(activity.roomName);
		// The colour comes from resources, so the state text takes the same colour as the other
		// labels.
		activity.liveStateView.setTextColor(activity.getResources().getColor(R.color.lable_item_style));
	}
}
