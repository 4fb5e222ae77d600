/*
 * Click handler that copies the activity's editMode into the static currentPosition and then
 * finishes the image viewer.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class ImgScanCloseListener implements View.OnClickListener {

	final ImgScanActivity activity;

	ImgScanCloseListener(ImgScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImgScanActivity.currentPosition = activity.editMode;
		activity.finish();
	}

}
