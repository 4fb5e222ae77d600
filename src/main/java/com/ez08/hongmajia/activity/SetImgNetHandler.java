/*
 * Handles network callbacks for SetImgActivity's avatar submit. Every callback first dismisses the
 * progress dialog. Reply 100 with success, data and errcode 0 (a missing errcode also reads as 0)
 * stores the profile in UserSession and replaces the screen with MainActivity. Anything else shows
 * the server's msg, or a fixed text when no data came.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

/**
 * Handles the set-avatar reply 100: success stores the profile and opens MainActivity.
 */
class SetImgNetHandler extends NetResponseHandler2 {
	final SetImgActivity activity;

	SetImgNetHandler(SetImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netConnectLost(int requestCode) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void receive(int requestCode, boolean success, Intent data) {
		// The dialog is dismissed before the request code check, so it also closes for a reply
		// this handler otherwise ignores.
		activity.dismissProgress();
		if (requestCode != 100) {
			return;
		}
		if (success && data != null && data.getIntExtra("errcode", 0) == 0) {
			UserSession.updateUserInfo(data.getExtras());
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					data != null ? data.getStringExtra("msg") : "设置失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void timeout(int requestCode) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
