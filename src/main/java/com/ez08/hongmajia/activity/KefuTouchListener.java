package com.ez08.hongmajia.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.util.KeyboardUtil;

/**
 * On any touch, hides the emotion pager, the keyboard and the plus layout.
 */
class KefuTouchListener implements View.OnTouchListener {
	final KefuTalkActivity activity;
	
	KefuTouchListener(KefuTalkActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emotionPager.setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(activity.inputEdit);
		activity.findViewById(R.id.plus_layout).setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}

}
