/*
 * Click listener whose onClick does nothing, so a click triggers no action.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class VideoNoOpClickListener implements View.OnClickListener {
	final VideoActivity activity;

	VideoNoOpClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
