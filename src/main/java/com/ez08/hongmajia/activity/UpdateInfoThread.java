/*
 * Calls HttpHelper.fetchUpdateInfo on its own thread, holding only the application context so the
 * thread keeps no reference to the activity that started it.
 */
package com.ez08.hongmajia.activity;

import android.content.Context;

import com.ez08.hongmajia.fragment.HttpHelper;

/**
 * Fetches the update description off the main thread when the main screen starts.
 */
class UpdateInfoThread extends Thread {
	final Context context;

	UpdateInfoThread(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		new HttpHelper().fetchUpdateInfo(context);
	}
}
