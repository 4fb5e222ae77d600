/*
 * Runs off the main thread: it sends the trimmed feedback text, parses the JSON reply into a
 * FeedbackModel on the activity, and then signals the activity's handler.
 */
package com.ez08.hongmajia.activity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.ez08.hongmajia.model.FeedbackModel;
import com.ez08.hongmajia.fragment.HttpHelper;

class FeedBackSubmitThread extends Thread {

	final FeedBackActivity activity;
	final HttpHelper sender;

	FeedBackSubmitThread(FeedBackActivity activity, HttpHelper sender) {
		this.activity = activity;
		this.sender = sender;
	}

	@Override
	public void run() {
		String requestResult = sender.sendFeedback(activity.feedbackEdit.getText().toString().trim(), activity);
		try {
			// On a parse failure feedbackModel stays as it was, and message 0 is still sent, so
			// the handler always reports something.
			JSONObject json = new JSONObject(requestResult);
			if (json != null) {
				activity.feedbackModel = new FeedbackModel();
				if (!json.isNull("ret")) {
					String ret = json.getString("ret");
					activity.feedbackModel.setRet(ret);
				}
				if (!json.isNull("errmsg")) {
					// errmsg arrives URL-encoded and is decoded with the platform's default
					// charset before it is shown.
					String errmsg = URLDecoder.decode(json.getString("errmsg"));
					activity.feedbackModel.setErrmsg(errmsg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(0);
	}
}
