/*
 * Reply handler for VerifyCodeActivity's network requests. Every callback first dismisses the
 * activity's progressDialog; a lost connection or a timeout then shows a network-error toast.
 * receive branches on the request id: 101 and 102 answer a code request and, when a code went out,
 * post a delayed message 103 to the activity's handler and lock sendButton; 100 checks the code
 * and moves on by activity.mode; 103 and 104 read a login reply; 105 opens FindPassActivity. It
 * reads phoneEdit and mode, and it writes randomCode and captchaLayout's visibility.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.support.net.NetResponseHandler2;

class VerifyCodeResponseHandler extends NetResponseHandler2 {
	final VerifyCodeActivity activity;

	VerifyCodeResponseHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void netConnectLost(int requestId) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * isSuccessful is consulted only by 101, 100 and 104; 102, 103 and 105 read the reply's fields
	 * directly.
	 */
	@Override
	public void receive(int requestId, boolean isSuccessful, Intent data) {
		activity.progressDialog.dismiss();
		switch (requestId) {

		case 101:
			// 获取验证码
			if (isSuccessful) {
				// The what value 103 is a handler message, separate from request id 103 below. It
				// is sent one second later, and the send button is made unclickable and
				// recoloured.
				activity.handler.sendMessageDelayed(
						activity.handler.obtainMessage(103), 1000);
				activity.sendButton.setClickable(false);
				activity.sendButton.setTextColor(activity.getResources()
						.getColor(R.color.lable_item_style));

			} else if (data != null) {
				// On failure, the reply's action decides how the message is read. A null msg, or a
				// reply without data, shows no toast.
				if (data.getAction().equalsIgnoreCase("ez08.auth.ver2.checkmobile.p")) {
					String msg = data.getStringExtra("msg");
					if (msg != null)
						Toast.makeText(activity.getApplicationContext(), msg,
								Toast.LENGTH_LONG).show();
				} else if (data.getAction()
						.equalsIgnoreCase("ez08.com.response")) {
					// errcode defaults to -1 when the reply carries none.
					int errCode = data.getIntExtra("errcode", -1);
					String msg = data.getStringExtra("msg");
					if (msg != null)
						Toast.makeText(activity.getApplicationContext(), msg,
								Toast.LENGTH_LONG).show();
					if (errCode == -101) {
						Toast.makeText(activity.getApplicationContext(),
								msg, Toast.LENGTH_LONG).show();
					} else if (errCode == -100) {
						if (msg != null)
							Toast.makeText(activity.getApplicationContext(),
									msg, Toast.LENGTH_LONG).show();
					} else if (errCode == -1) {
						if (msg != null)
							Toast.makeText(activity.getApplicationContext(),
									msg, Toast.LENGTH_LONG).show();
					} else if (errCode == -102) {
						if (msg != null)
							Toast.makeText(activity.getApplicationContext(),
									msg, Toast.LENGTH_LONG).show();
					}
				}
			}

			break;

		case 100:
			// 验证验证码
			activity.progressDialog.dismiss();
			// On success, only a login-response action is saved; other actions still go on to the
			// mode step.
			if (isSuccessful) {
				if ("ez08.auth.login.response"
						.equalsIgnoreCase(data.getAction())) {
					LoginResponseUtil.save(data);
				}
				// 进入需要的步骤
				switch (activity.mode) {
				// Mode 0 opens RegistActivity with no extras.
				case 0:
					Intent intent = new Intent(activity, RegistActivity.class);
					activity.startActivity(intent);
					break;
				// Mode 1 passes the trimmed phone text, with the reply's uid and randno, to
				// FindPassActivity.
				case 1:
					Intent findIntent = new Intent(activity,
							FindPassActivity.class);
					findIntent.putExtra("phone", activity.phoneEdit.getText()
							.toString().trim());
					findIntent.putExtra("uid", data.getStringExtra("uid"));
					findIntent.putExtra("randno", data.getStringExtra("randno"));
					activity.startActivity(findIntent);
					break;
				default:
					break;
				}
				// Every successful check finishes this activity, including modes other than 0 and
				// 1.
				activity.finish();
			} else if (data != null) {
				String msg = data.getStringExtra("msg");
				Toast.makeText(activity.getApplicationContext(), msg,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 102:
			// randno is stored before the errcode test, so each 102 reply overwrites randomCode,
			// with null when the reply has none.
			activity.randomCode = data.getStringExtra("randno");
			String msg = data.getStringExtra("msg");
			int errCode = data.getIntExtra("errcode", -1);
			// errcode -100 hides the keyboard and shows captchaLayout, with no toast and no
			// delayed message.
			if (errCode == -100) {
				BaseActivity.hideSoftInput(activity.phoneEdit);
				activity.captchaLayout.setVisibility(View.VISIBLE);
			} else {
				if (!TextUtils.isEmpty(msg)) {
					Toast.makeText(activity.getApplicationContext(), msg,
							Toast.LENGTH_LONG).show();
				}

				// The delayed message and the button lock start only when the reply carried a
				// non-empty randno.
				if (!TextUtils.isEmpty(activity.randomCode)) {
					activity.handler.sendMessageDelayed(
							activity.handler.obtainMessage(103), 1000);

					activity.sendButton.setClickable(false);
					activity.sendButton.setTextColor(activity.getResources()
							.getColor(R.color.lable_item_style));
				}
			}
			break;
		// Unlike 104, this branch ignores isSuccessful: a login-response action saves the login
		// and opens MainActivity, any other action toasts msg, and a null reply toasts a
		// login-failure text.
		case 103:
			if (data != null) {
				if ("ez08.auth.login.response".equalsIgnoreCase(data
						.getAction())) {
					LoginResponseUtil.save(data);
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					String message = data.getStringExtra("msg");
					Toast.makeText(activity.getApplicationContext(), message,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "登录失败",
						Toast.LENGTH_LONG).show();
			}
			break;

		case 104:
			// A successful reply with null data does nothing here.
			if (isSuccessful) {
				if (data != null) {
					if ("ez08.auth.login.response".equalsIgnoreCase(data
							.getAction())) {
						LoginResponseUtil.save(data);
						Intent intent = new Intent(activity, MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						String message = data.getStringExtra("msg");
						Toast.makeText(activity.getApplicationContext(),
								message, Toast.LENGTH_LONG).show();
					}
				}
			} else if (data != null) {
				String message = data.getStringExtra("msg");
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}

			break;
		case 105:
			if (data != null) {
				// errcode defaults to 0 here, so a reply without errcode counts as success. This
				// activity is not finished, unlike the mode 1 path of 100.
				int errorCode = data.getIntExtra("errcode", 0);
				if (errorCode == 0) {
					String uid = data.getStringExtra("uid");
					String randomNo = data.getStringExtra("randno");
					Intent intent = new Intent(activity, FindPassActivity.class);
					intent.putExtra("phone", activity.phoneEdit.getText()
							.toString().trim());
					intent.putExtra("uid", uid);
					intent.putExtra("randno", randomNo);
					activity.startActivity(intent);

				} else {
					String message = data.getStringExtra("msg");
					Toast.makeText(activity.getApplicationContext(), message,
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void timeout(int requestId) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}
}
