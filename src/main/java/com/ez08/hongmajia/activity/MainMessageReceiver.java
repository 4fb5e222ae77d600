package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ez08.hongmajia.net.MessageSender;

/**
 * Starts a logout when the broadcast arrives, using its "id" extra as the uid.
 */
class MainMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainMessageReceiver(MainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String uid = intent.getStringExtra("id");
		// The logout reply comes back under request code 1009.
		MessageSender.logout(activity.responseHandler, 1009,
				uid);
	}
}
