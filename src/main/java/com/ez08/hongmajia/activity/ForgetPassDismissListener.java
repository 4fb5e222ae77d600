/*
 * Cancels the network request with the stored id through EzNet whenever its dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.ez08.hongmajia.activity;

import android.content.DialogInterface;

import com.ez08.support.net.EzNet;

class ForgetPassDismissListener implements DialogInterface.OnDismissListener {

	final int requestId;
	final ForgetPassActivity activity;

	ForgetPassDismissListener(ForgetPassActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		EzNet.cancelRequest(requestId);
	}

}
