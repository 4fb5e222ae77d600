/*
 * Button listener that only dismisses its dialog, whichever button was pressed.
 */
package com.ez08.hongmajia.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final BasePhotoActivity activity;

	DialogDismissClickListener(BasePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
