/*
 * Watches ForgetPassActivity's input fields. After every change, it makes the next button
 * clickable with the red_grand background only when the trimmed phone and code texts are both
 * non-empty; otherwise the button is unclickable with grays_grand.
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ez08.hongmajia.R;

class ForgetPassInputWatcher implements TextWatcher {

	final ForgetPassActivity activity;

	ForgetPassInputWatcher(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are read instead of s, so the result is the same whichever field triggered
		// the change.
		if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.codeEdit.getText().toString().trim())) {
			activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.red_grand));
			activity.nextButton.setClickable(true);
		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.grays_grand));
		}
	}

}
