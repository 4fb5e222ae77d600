/*
 * Finishes PersonalActivity on any click of the view this listener is attached to.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class PersonalCloseListener implements View.OnClickListener {
	final PersonalActivity activity;
	
	PersonalCloseListener(PersonalActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
