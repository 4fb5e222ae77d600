/*
 * Back button of SeekActivity. finish closes the screen and returns to the previous one on the
 * back stack.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

/**
 * Closes the service list screen.
 */
class KefuBackClickListener implements View.OnClickListener {

	final SeekActivity activity;

	KefuBackClickListener(SeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
