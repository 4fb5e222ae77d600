/*
 * Click listener that finishes the EswVideoActivity it holds, closing that screen on every click.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class EswVideoCloseListener implements View.OnClickListener {

	final EswVideoActivity activity;

	EswVideoCloseListener(EswVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
