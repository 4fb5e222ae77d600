/*
 * Text watcher of the room's input box that swaps the send and add-more buttons on every edit.
 */
package com.ez08.hongmajia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the room's input has text, and the add-more button otherwise.
 */
class InputWatcher implements TextWatcher {

	final ClassRoomActivity activity;

	InputWatcher(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Because this runs on every change, clearing the box after a send with setText("") also
		// brings the add-more button back.
		boolean hasText = s != null && s.length() > 0;
		// From the first edit on, exactly one of sendView and addMoreView is visible.
		activity.sendView.setVisibility(hasText ? View.VISIBLE : View.GONE);
		activity.addMoreView.setVisibility(hasText ? View.GONE : View.VISIBLE);
	}
}
