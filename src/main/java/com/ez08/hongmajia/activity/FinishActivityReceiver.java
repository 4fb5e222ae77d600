/*
 * Finishes the BaseActivity it was built with whenever any broadcast reaches it, ignoring the
 * intent's action and extras.
 */
package com.ez08.hongmajia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	FinishActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
