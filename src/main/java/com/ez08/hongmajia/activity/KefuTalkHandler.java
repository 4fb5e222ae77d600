package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ez08.hongmajia.R;

/**
 * Handles messages on KefuTalkActivity's handler. Only what=1 with arg1=2, which
 * KefuScrollListener sends when y shrinks, has an effect: it hides the plus layout and the emotion
 * pager.
 */
class KefuTalkHandler extends Handler {
	final KefuTalkActivity activity;
	
	KefuTalkHandler(KefuTalkActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (msg.arg1 == 2) {
				activity.findViewById(R.id.plus_layout).setVisibility(
						View.GONE);
				activity.emotionPager.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
}
