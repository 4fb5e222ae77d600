/*
 * Click callback for the open-account dialog's cancel button; its body is empty, so the click just
 * lets the AlertDialog close itself.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class OpenAccountCancelListener implements DialogInterface.OnClickListener {

    final OpenAccountResponseHandler handler;

    OpenAccountCancelListener(OpenAccountResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
