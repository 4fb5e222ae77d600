/*
 * Background thread that passes a URL, captured when the thread is built, to playUrl on the owning
 * receiver's activity, and then logs it.
 */
package com.ez08.hongmajia.activity;

import android.util.Log;

class ClassRoomPlayThread extends Thread {

	final ClassRoomLivingReceiver owner;
	final String url;

	ClassRoomPlayThread(ClassRoomLivingReceiver owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		owner.activity.playUrl(url);

		Log.e("url", url + "qq1");
	}

}
