/*
 * Dialog button listener that does nothing on click, leaving any dismissal to the dialog itself.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final MyClassFragment fragment;

	NoOpDialogListener(MyClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}
}
