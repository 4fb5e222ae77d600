/*
 * Finishes MainActivity on any broadcast it receives; only its registered filter decides which
 * broadcasts close the screen.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainFinishReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainFinishReceiver(MainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
