/*
 * Drives the resend-code countdown for ForgetPassActivity. Each message 103 removes 1000 ms from
 * countdownMillis, reschedules itself one second later and shows the whole seconds left.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;

import com.ez08.hongmajia.R;

class ForgetPassCountdownHandler extends Handler {

	final ForgetPassActivity activity;

	ForgetPassCountdownHandler(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			activity.countdownMillis = activity.countdownMillis - 1000;
			// At zero, the link is re-enabled, turned red and reset to 60000 without reposting.
			// For example, 2000 → 1000 shows 1, then 1000 → 0 ends the countdown.
			if (activity.countdownMillis <= 0) {
				activity.sendCodeView.setText("获取验证码");
				activity.sendCodeView.setClickable(true);
				activity.sendCodeView.setTextColor(activity.getResources().getColor(R.color.red));
				activity.countdownMillis = 60000;
				return;
			}
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(103), 1000);

			int countdownSecond = (int) (activity.countdownMillis / 1000);
			activity.sendCodeView.setText(countdownSecond + "秒后重发");
			break;
		}
	}
}
