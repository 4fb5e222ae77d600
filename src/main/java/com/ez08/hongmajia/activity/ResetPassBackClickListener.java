/*
 * Closes ResetPassActivity by calling finish on any click, whichever view was clicked.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class ResetPassBackClickListener implements View.OnClickListener {
    final ResetPassActivity activity;

    ResetPassBackClickListener(ResetPassActivity resetpassactivity) {
        this.activity = resetpassactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
