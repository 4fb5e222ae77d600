/*
 * Self-rescheduling task that sends request 11111 with the room id through the room handler, then
 * reposts itself on liveStateView every 300000 ms (5 minutes).
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.net.MessageSender;

class ClassRoomHeartbeatTask implements Runnable {

	final ClassRoomActivity activity;

	ClassRoomHeartbeatTask(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageSender.sendRequest(activity.roomHandler, 11111,
				activity.roomId);

		activity.liveStateView.postDelayed(this, 300000);
	}

}
