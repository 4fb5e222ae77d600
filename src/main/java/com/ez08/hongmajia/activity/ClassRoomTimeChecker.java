package com.ez08.hongmajia.activity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fires uiHandler message 0 once the wall clock reaches lastTime's minute, or any time after it.
 * Otherwise it rechecks every 60000 ms.
 */
class ClassRoomTimeChecker implements Runnable {

	final ClassRoomActivity activity;

	ClassRoomTimeChecker(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			// Minute precision without a year. For example, lastTime 03-05 20:00 matches any time
			// from 20:00:00 to 20:00:59 on 5 March.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(activity.lastTime);
			String lastTime = format.format(calendar.getTime());
			
			calendar.setTimeInMillis(System.currentTimeMillis());
			String currentTime = format.format(calendar.getTime());

			if (TextUtils.equals(lastTime, currentTime) || System.currentTimeMillis() > activity.lastTime) {
				activity.uiHandler.sendEmptyMessage(0);
			} else {
				activity.uiHandler.postDelayed(this, 60000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
