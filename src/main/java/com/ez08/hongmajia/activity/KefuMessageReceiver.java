/*
 * Refreshes KefuTalkActivity's list when a broadcast with action im.action.message.received
 * arrives, compared case-insensitively. Other actions are ignored.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KefuMessageReceiver extends BroadcastReceiver {
	final KefuTalkActivity activity;
	
	KefuMessageReceiver(KefuTalkActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("im.action.message.received")) {
			activity.refreshList();
		}
		
	}
}
