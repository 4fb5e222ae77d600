/*
 * Maps list choices on the BasePhotoActivity: item 0 calls openCamera and item 1 calls
 * openGallery; any other index, including negative button ids, does nothing.
 */
package com.ez08.hongmajia.activity;

import android.content.DialogInterface;

class PhotoDialogClickListener implements DialogInterface.OnClickListener {
	final BasePhotoActivity activity;

	PhotoDialogClickListener(BasePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.openCamera();
			break;
		case 1:
			activity.openGallery();
			break;
		default:
			break;
		}
	}
}
