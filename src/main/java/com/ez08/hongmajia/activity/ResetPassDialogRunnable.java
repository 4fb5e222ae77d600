/*
 * Shows ResetPassActivity's progressDialog when run; the dialog must already be created by then.
 */
package com.ez08.hongmajia.activity;

class ResetPassDialogRunnable implements Runnable {
    final ResetPassActivity activity;

    ResetPassDialogRunnable(ResetPassActivity resetpassactivity) {
        this.activity = resetpassactivity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
