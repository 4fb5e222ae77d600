package com.ez08.hongmajia.activity;

import android.widget.Toast;

/**
 * Shows the stored message as a long toast, using PersonalActivity's application context, each
 * time it runs.
 */
class PersonalToastRunnable implements Runnable {
	final PersonalActivity activity;
	final String message;
	
	PersonalToastRunnable(PersonalActivity activity, String message){
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), message,
				Toast.LENGTH_LONG).show();

	}
}
