/*
 * Collects feedback text and, when the button is pressed, submits it on a FeedBackSubmitThread
 * with a new HttpHelper. Results come back through FeedBackHandler on the UI thread. The image
 * back button is handled by FeedBackCloseListener.
 */
package com.ez08.hongmajia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.fragment.HttpHelper;
import com.ez08.hongmajia.model.FeedbackModel;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	EditText feedbackEdit;

	FeedbackModel feedbackModel = null;
	Handler handler = new FeedBackHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.feed_back_btn:
			HttpHelper httpHelper = new HttpHelper();
			// Each click starts a new thread, so repeated taps send repeated submissions.
			new FeedBackSubmitThread(this, httpHelper).start();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		Button btn = (Button) findViewById(R.id.feed_back_btn);
		feedbackEdit = (EditText) findViewById(R.id.feed_back_editetext);
		btn.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(new FeedBackCloseListener(this));
	}
}
