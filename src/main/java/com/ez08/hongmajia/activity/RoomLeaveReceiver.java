/*
 * Broadcast receiver held by MainActivity.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ez08.hongmajia.net.MessageSender;

/**
 * Leaves the closed room when the "del_living" broadcast arrives, using its "id" extra as the
 * room id.
 */
class RoomLeaveReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	RoomLeaveReceiver(MainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "id" extra gives null, which is passed on unchanged.
		String roomId = intent.getStringExtra("id");
		// The logout reply comes back under request code 1009.
		MessageSender.logout(activity.responseHandler, 1009,
				roomId);
	}
}
