/*
 * Broadcast receiver owned by the room screen that switches live playback on or off.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "ROOM_LIVING": type 1 plays the url on its own thread, type 0 pauses the live audio.
 */
class ClassRoomLivingReceiver extends BroadcastReceiver {

	final ClassRoomActivity activity;

	ClassRoomLivingReceiver(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "type" extra reads as 0, so it pauses.
		if (intent.getIntExtra("type", 0) == 1) {
			// Each broadcast starts a new thread, so whatever ClassRoomPlayThread does runs off
			// the receiver's thread.
			new ClassRoomPlayThread(this, intent.getStringExtra("url")).start();
		} else {
			activity.pausePlayback();
		}
	}
}
