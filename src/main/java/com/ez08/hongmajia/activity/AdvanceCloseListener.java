/*
 * Click listener that closes the AdvanceActivity it was built with by calling finish on every
 * click.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class AdvanceCloseListener implements View.OnClickListener {

	final AdvanceActivity activity;

	AdvanceCloseListener(AdvanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
