/*
 * Wraps the progress dialog's show call in a Runnable so a worker thread can post it to
 * SetImgActivity's UI thread.
 */
package com.ez08.hongmajia.activity;

/**
 * Shows the progress dialog; it must run on the UI thread.
 */
class SetImgDialogRunnable implements Runnable {
	final SetImgActivity activity;

	SetImgDialogRunnable(SetImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog.show();
	}
}
