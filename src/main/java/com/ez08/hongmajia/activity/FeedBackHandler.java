/*
 * Shows the result of a feedback submission once FeedBackSubmitThread posts message 0, reading the
 * feedbackModel that thread stored on the activity.
 */
package com.ez08.hongmajia.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A null model means no reply was parsed. Otherwise, ret "OK" toasts and closes the
		// screen, "ERROR" shows the server's decoded errmsg, and any other value shows a generic
		// failure toast.
		if (activity.feedbackModel == null) {
			Toast.makeText(activity.getApplicationContext(), "网络通讯异常", Toast.LENGTH_LONG).show();
		} else {
			if (TextUtils.equals("OK", activity.feedbackModel.getRet())) {
				Toast.makeText(activity.getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
				activity.finish();
			} else if (TextUtils.equals("ERROR", activity.feedbackModel.getRet())) {
				Toast.makeText(activity.getApplicationContext(), activity.feedbackModel.getErrmsg(), Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
			}
		}
	}

}
