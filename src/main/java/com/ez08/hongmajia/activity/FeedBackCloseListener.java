/*
 * Click listener that finishes the FeedBackActivity it holds, closing the screen on every click.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
