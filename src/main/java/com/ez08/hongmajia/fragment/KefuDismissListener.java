/*
 * Dismiss callback whose body does nothing, so closing the dialog has no effect beyond the
 * dismissal itself.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class KefuDismissListener implements DialogInterface.OnDismissListener {

    final MyKefuFragment kefuFragment;

    KefuDismissListener(MyKefuFragment fragment) {
        this.kefuFragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
