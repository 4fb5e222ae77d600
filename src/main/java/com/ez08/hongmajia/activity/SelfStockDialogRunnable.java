/*
 * Wraps progressDialog.show() so the call can be posted from another thread. progressDialog must
 * be created before this runs.
 */
package com.ez08.hongmajia.activity;

/**
 * Shows the progress dialog; it must run on the UI thread.
 */
class SelfStockDialogRunnable implements Runnable {
    final SelfStockSettingActivity activity;

    SelfStockDialogRunnable(SelfStockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
