/*
 * Text watcher that enables the next button only while both the phone field and the code field
 * hold non-blank text after trimming. On each edit it sets the button either to the red_grand
 * background and clickable, or to the grays_grand background and not clickable.
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ez08.hongmajia.R;

class ForgetPassConfirmWatcher implements TextWatcher {

	final ForgetPassActivity activity;

	ForgetPassConfirmWatcher(ForgetPassActivity activity) {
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
		if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.codeEdit.getText().toString().trim())) {
			// setBackground needs API 16, which the NewApi suppression allows; input of only
			// whitespace counts as empty.
			activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.red_grand));
			activity.nextButton.setClickable(true);
		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.grays_grand));
		}
	}

}
