/*
 * Dialog button callback with an empty body, so pressing the button only triggers the dialog's
 * usual dismissal on click.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class KefuNoopClickListener implements DialogInterface.OnClickListener {

    final MyKefuFragment kefuFragment;

    KefuNoopClickListener(MyKefuFragment fragment) {
        this.kefuFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
