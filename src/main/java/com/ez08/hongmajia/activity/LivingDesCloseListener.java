/*
 * Finishes LivingDesActivity on any click of the view this listener is attached to.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class LivingDesCloseListener implements View.OnClickListener {
	final LivingDesActivity activity;
	
	LivingDesCloseListener(LivingDesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
