/*
 * Drives the resend countdown. Each message 103 takes one second off the activity's
 * countdownMillis, relabels the button and posts the next 103 one second later.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;

import com.ez08.hongmajia.R;

/**
 * Counts down the send-code button of VerifyCodeActivity once per second through message 103.
 */
class VerifyCodeCountdownHandler extends Handler {

	final VerifyCodeActivity activity;

	VerifyCodeCountdownHandler(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 103) {
			return;
		}
		activity.countdownMillis = activity.countdownMillis - 1000;
		// At zero the button becomes red, clickable and relabelled, and the counter returns to
		// 60000. No further message is posted, which ends the loop: for example, 1000 minus 1000
		// gives 0 and stops here.
		if (activity.countdownMillis <= 0) {
			activity.sendButton.setText("获取验证码");
			activity.sendButton.setClickable(true);
			activity.sendButton.setTextColor(activity.getResources().getColor(R.color.red));
			activity.countdownMillis = 60000;
			return;
		}
		activity.handler.sendMessageDelayed(activity.handler.obtainMessage(103), 1000);
		activity.sendButton.setText((activity.countdownMillis / 1000) + "秒后重发");
	}
}
