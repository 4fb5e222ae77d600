/*
 * Opens the soft keyboard on LoginActivity's input field when run; the field must exist by then.
 */
package com.ez08.hongmajia.activity;

class LoginShowKeyboardRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginShowKeyboardRunnable(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showSoftInput(activity.inputField);		
	}
}
