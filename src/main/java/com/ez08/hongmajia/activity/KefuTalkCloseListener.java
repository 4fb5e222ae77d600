/*
 * Click listener that finishes the KefuTalkActivity it holds, closing the screen on every click.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class KefuTalkCloseListener implements View.OnClickListener {

	final KefuTalkActivity activity;

	KefuTalkCloseListener(KefuTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
