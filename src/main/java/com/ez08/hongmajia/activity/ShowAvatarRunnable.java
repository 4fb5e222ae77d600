/*
 * Runs on the UI thread after an avatar upload and picks its outcome from activity.avatarId, not
 * from text.
 */
package com.ez08.hongmajia.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.R;

/**
 * Shows the uploaded photo once an avatar id is kept; otherwise shows the upload error text and
 * the default avatar.
 */
class ShowAvatarRunnable implements Runnable {
	final SetImgActivity activity;
	final String text;

	ShowAvatarRunnable(SetImgActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		// UploadAvatarThread sets avatarId before calling showAvatar, so a non-empty id marks
		// success; text is shown only on failure, as the error message.
		if (!TextUtils.isEmpty(activity.avatarId)) {
			activity.avatarView.setImageBitmap(activity.photoBitmap);
		} else {
			activity.avatarView.setImageResource(R.drawable.avatar_default);
			Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
		}
	}
}
