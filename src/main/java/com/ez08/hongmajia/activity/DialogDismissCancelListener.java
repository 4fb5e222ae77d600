/*
 * Whenever the dialog is dismissed, by any means, cancels the network request with the requestId
 * given at construction; the activity reference is only stored.
 */
package com.ez08.hongmajia.activity;

import android.content.DialogInterface;

import com.ez08.support.net.EzNet;

class DialogDismissCancelListener implements DialogInterface.OnDismissListener {
	final VerifyCodeActivity activity;
	final int requestId;

	DialogDismissCancelListener(VerifyCodeActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		EzNet.cancelRequest(requestId);
	}

}
