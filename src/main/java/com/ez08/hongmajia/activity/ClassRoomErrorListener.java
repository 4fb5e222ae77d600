/*
 * Vitamio error listener for ClassRoomActivity that replays the current live URL on a new
 * ClassRoomRetryThread, but only while the activity is visible and live playback is on.
 */
package com.ez08.hongmajia.activity;

import io.vov.vitamio.MediaPlayer;

class ClassRoomErrorListener implements MediaPlayer.OnErrorListener {

	final ClassRoomActivity activity;

	ClassRoomErrorListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// restart the live stream on a playback error
		if (ClassRoomActivity.isVisible && ClassRoomActivity.isLivePlaying) {
			new ClassRoomRetryThread(this).start();
		}

		return false;
	}

}
