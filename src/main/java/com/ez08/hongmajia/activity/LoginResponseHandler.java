/*
 * Handles network replies for LoginActivity. Every callback first dismisses the progress display,
 * and lost connections and timeouts toast a network error. For code 1002, a reply with action
 * ez08.auth.login.response is saved through LoginResponseUtil, then MainActivity opens and this
 * screen finishes. Any other action toasts the reply's msg extra, and a null reply toasts a login
 * failure.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

class LoginResponseHandler extends NetResponseHandler2 {
	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void netConnectLost(int requestCode) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void receive(int requestCode, boolean isComplete, Intent data) {
		activity.dismissProgress();
		switch (requestCode) {
		case 1002:
			String tid = UserSession.getTid();
			String cid = UserSession.getCid();
			// Logs the session ids with an empty tag before the reply is handled.
			Log.e("", "tid=" + tid);
			Log.e("", "cid=" + cid);
			if (data != null) {
				if ("ez08.auth.login.response".equalsIgnoreCase(data
						.getAction())) {
					// Saved before MainActivity is started, so the session is already stored when
					// it opens.
					LoginResponseUtil.save(data);
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					// Finishing removes the login screen, so back from MainActivity does not
					// return to it.
					activity.finish();
				} else {
					String msg = data.getStringExtra("msg");
					Toast.makeText(activity.getApplicationContext(), msg,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "登录失败",
						Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void timeout(int requestCode) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}
}
