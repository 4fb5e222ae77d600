/*
 * Broadcast receiver of the room screen.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the room's messages when a room message has been received and stored.
 */
class RoomMessageReceiver extends BroadcastReceiver {

	final ClassRoomActivity activity;

	RoomMessageReceiver(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// currentRoom is static. Once the room has been left it is null, and broadcasts change
		// nothing.
		if (ClassRoomActivity.currentRoom != null) {
			activity.refreshList();
		}
	}
}
