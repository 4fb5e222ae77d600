/*
 * Thread that replays the activity's liveUrl, read when run starts rather than at construction,
 * and then logs that URL.
 */
package com.ez08.hongmajia.activity;

import android.util.Log;

class ClassRoomRetryThread extends Thread {

	final ClassRoomErrorListener listener;

	ClassRoomRetryThread(ClassRoomErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.playUrl(listener.activity.liveUrl);

		Log.e("url", listener.activity.liveUrl + "qq1");
	}

}
