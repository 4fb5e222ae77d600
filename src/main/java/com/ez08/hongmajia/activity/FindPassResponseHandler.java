/*
 * Handles the network reply for request 1000 in FindPassActivity. Every callback, including lost
 * connection and timeout, first dismisses the progress dialog. A successful login-response reply
 * goes to LoginResponseUtil, after which MainActivity starts and this screen closes; a failed
 * reply toasts the server's msg extra.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.support.net.NetResponseHandler2;

class FindPassResponseHandler extends NetResponseHandler2 {

	final FindPassActivity activity;

	FindPassResponseHandler(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netConnectLost(int requestId) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void receive(int requestId, boolean succeed, Intent data) {
		activity.dismissProgress();
		switch (requestId) {
		case 1000:
			if (succeed) {
				// A successful reply with any other action does nothing beyond dismissing the
				// dialog.
				if ("ez08.auth.login.response".equalsIgnoreCase(data.getAction())) {
					LoginResponseUtil.handleLoginResponse(data);
					Toast.makeText(activity.getApplicationContext(), "找回成功", Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}

			} else {
				Toast.makeText(activity.getApplicationContext(), data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void timeout(int requestId) {
		activity.dismissProgress();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
