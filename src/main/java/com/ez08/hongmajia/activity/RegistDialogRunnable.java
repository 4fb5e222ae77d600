/*
 * Shows RegistActivity's progressDialog when run; the dialog must already exist by then.
 */
package com.ez08.hongmajia.activity;

class RegistDialogRunnable implements Runnable {
    final RegistActivity activity;

    RegistDialogRunnable(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
