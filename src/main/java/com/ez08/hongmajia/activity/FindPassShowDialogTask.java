/*
 * Runnable that shows FindPassActivity's progress dialog when it runs.
 */
package com.ez08.hongmajia.activity;

class FindPassShowDialogTask implements Runnable {

	final FindPassActivity activity;

	FindPassShowDialogTask(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressDialog.show();
	}

}
