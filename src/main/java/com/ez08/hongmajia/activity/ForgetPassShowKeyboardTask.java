/*
 * Runnable that opens the soft keyboard on the phone field through BaseActivity.showSoftInput when
 * it runs.
 */
package com.ez08.hongmajia.activity;

class ForgetPassShowKeyboardTask implements Runnable {

	final ForgetPassActivity activity;

	ForgetPassShowKeyboardTask(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.showSoftInput(activity.phoneEdit);
	}

}
