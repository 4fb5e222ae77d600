/*
 * Swaps the chat's send and add-more buttons as the input changes. Any non-empty text shows send
 * and hides add-more, and empty text does the reverse. The before and after callbacks do nothing.
 */
package com.ez08.hongmajia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class KefuInputWatcher implements TextWatcher{
	final KefuTalkActivity activity;
	
	KefuInputWatcher(KefuTalkActivity activity){
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 0) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.addMoreButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.addMoreButton.setVisibility(View.VISIBLE);
		}
		
	}
}
