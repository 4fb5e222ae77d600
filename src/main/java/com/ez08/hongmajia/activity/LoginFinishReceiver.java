/*
 * Finishes LoginActivity on any broadcast it receives; it has no action check, so only its
 * registered filter decides which broadcasts close the screen.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
	final LoginActivity activity;
	
	LoginFinishReceiver(LoginActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
