/*
 * Turns each size change into message what=1 on the activity's handler, with arg1 2 when y shrank
 * and 1 otherwise.
 */
package com.ez08.hongmajia.activity;

import android.os.Message;

import com.ez08.hongmajia.view.OnResizeListener;

class KefuScrollListener implements OnResizeListener {
	final KefuTalkActivity activity;
	
	KefuScrollListener(KefuTalkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int x, int y, int oldX, int oldY) {
		// For example, y=400 with oldY=800 gives 2, while equal or larger y gives 1.
		int mode = y < oldY ? 2 : 1;
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = mode;
		activity.handler.sendMessage(msg);
	}

}
