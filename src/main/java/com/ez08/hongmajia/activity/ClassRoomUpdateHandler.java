/*
 * A Handler subclass that keeps only the room screen. It adds no handleMessage, so it can only run
 * posted or delayed runnables.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;

/**
 * Handler of the room screen's main thread; it has no messages of its own.
 */
class ClassRoomUpdateHandler extends Handler {

	final ClassRoomActivity activity;

	ClassRoomUpdateHandler(ClassRoomActivity activity) {
		this.activity = activity;
	}
}
