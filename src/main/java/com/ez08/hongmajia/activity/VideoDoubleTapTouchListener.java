/*
 * Counts ACTION_DOWN events in the VideoActivity's tapCount, firstTapTime and secondTapTime. The
 * second down records its time and then resets all three, so counting starts over. It returns true
 * for every event, consuming all touches.
 */
package com.ez08.hongmajia.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoDoubleTapTouchListener implements View.OnTouchListener {
	final VideoActivity activity;

	VideoDoubleTapTouchListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.tapCount++;
			if (activity.tapCount == 1) {
				activity.firstTapTime = System.currentTimeMillis();
			} else if (activity.tapCount == 2) {
				activity.secondTapTime = System.currentTimeMillis();
				if (activity.secondTapTime - activity.firstTapTime < 500) {
				}
				activity.tapCount = 0;
				activity.firstTapTime = 0;
				activity.secondTapTime = 0;
			}
		}
		return true;
	}
}
