/*
 * Confirm action of the open-account dialog: it shows the fragment's progress indicator, then
 * requests the mobile number with code 103 through the fragment's response handler.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

import com.ez08.hongmajia.net.MessageSender;

class OpenAccountConfirmListener implements DialogInterface.OnClickListener {

    final OpenAccountResponseHandler handler;

    OpenAccountConfirmListener(OpenAccountResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Progress is shown before the request is sent; OpenAccountResponseHandler.receive
        // dismisses it first, before it handles any reply, including code 103.
        handler.kefuFragment.showProgress();
        MessageSender.requestMobile(handler.kefuFragment.responseHandler, 103);
    }
}
