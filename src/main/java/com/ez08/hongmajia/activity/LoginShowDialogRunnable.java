/*
 * Shows LoginActivity's dialog when run; the dialog must exist by then.
 */
package com.ez08.hongmajia.activity;

class LoginShowDialogRunnable implements Runnable{
	final LoginActivity activity;
	
	LoginShowDialogRunnable(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dialog.show();
	}

}
