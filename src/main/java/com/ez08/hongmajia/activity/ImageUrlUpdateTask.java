/*
 * Runnable for the room screen's UI thread, used when a picture upload fails. It finds the message
 * to change by its localTime.
 */
package com.ez08.hongmajia.activity;

import android.widget.Toast;

/**
 * Marks a room picture whose upload failed, redraws the list and shows the error text.
 */
class ImageUrlUpdateTask implements Runnable {

	final ClassRoomActivity activity;
	final long localTime;
	final String message;

	ImageUrlUpdateTask(ClassRoomActivity activity, long localTime, String message) {
		this.activity = activity;
		this.localTime = localTime;
		this.message = message;
	}

	@Override
	public void run() {
		// localTime must equal the time the picture was queued with, or no row is marked.
		activity.updateImageUrl(localTime, "error");
		activity.refreshList();
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
