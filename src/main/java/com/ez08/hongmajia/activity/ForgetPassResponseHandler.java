/*
 * Handles ForgetPassActivity's three network replies, dismissing the progress dialog first in
 * every callback. Reply 105 stores uid and randno and starts the resend countdown by posting
 * message 103 to the activity's handler. Replies 103 and 104 with errcode 0 broadcast
 * com.compass.finish, open LoginActivity and close this screen. Any nonzero errcode shows the
 * reply's msg as a toast.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.support.net.NetResponseHandler2;

class ForgetPassResponseHandler extends NetResponseHandler2 {

	final ForgetPassActivity activity;

	ForgetPassResponseHandler(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netConnectLost(int requestId) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void receive(int requestId, boolean succeed, Intent data) {
		activity.progressDialog.dismiss();
		// errcode defaults to 0 when it is absent, so a reply without it counts as success.
		int code = 0;
		switch (requestId) {
		case 105:
			// A null reply to 105 is ignored without any message.
			if (data != null) {
				code = data.getIntExtra("errcode", 0);
				if (code != 0) {
					String msg = data.getStringExtra("msg");
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
					return;
				}
				activity.uid = data.getStringExtra("uid");
				activity.randNo = data.getStringExtra("randno");

				// This 103 is a message sent to the activity's handler, separate from the request
				// id 103 handled below.
				activity.handler.sendMessageDelayed(activity.handler.obtainMessage(103), 1000);

				activity.sendCodeView.setClickable(false);
				activity.sendCodeView.setTextColor(activity.getResources().getColor(R.color.lable_item_style));
			}
			break;

		case 103:
			code = data.getIntExtra("errcode", 0);
			if (code == 0) {
				Intent intent = new Intent();
				intent.setAction("com.compass.finish");
				activity.sendBroadcast(intent);
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			} else {
				String msg = data.getStringExtra("msg");
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
			break;
		case 104:
			code = data.getIntExtra("errcode", 0);
			if (code == 0) {
				Intent intent = new Intent();
				intent.setAction("com.compass.finish");
				activity.sendBroadcast(intent);
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			} else {
				String msg = data.getStringExtra("msg");
				Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	public void timeout(int requestId) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
