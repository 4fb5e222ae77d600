/*
 * Collects a phone number and an SMS code for registration or password recovery. sendCode checks
 * the number, then either checks it together with a picture captcha (request 101) while the
 * captcha row is visible, or asks for an SMS code (102). checkCode submits phone, code and
 * randomCode as request 100. Replies arrive in VerifyCodeResponseHandler, which is built with this
 * activity.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.NetResponseHandler2;

/**
 * 手机验证码: mode 0 注册, mode 1 找回密码
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "mode" extra, defaulting to 0. In this class it only chooses the title text.
	 */
	int mode;

	MyDelEditetext phoneEdit;

	private MyDelEditetext codeEdit, captchaEdit;

	TextView sendButton;

	View captchaLayout;

	String randomCode;

	/**
	 * Milliseconds left on the resend countdown. VerifyCodeCountdownHandler takes 1000 off per
	 * tick and puts it back to 60000 at zero.
	 */
	long countdownMillis = 60000;

	Handler handler = new VerifyCodeCountdownHandler(this);

	ProgressDialog progressDialog;

	private NetResponseHandler2 responseHandler = new VerifyCodeResponseHandler(this);

	/**
	 * Each request id is handed to a DialogDismissCancelListener, which runs when this cancelable
	 * dialog is dismissed.
	 */
	private void showProgress(int requestId) {
		progressDialog = ProgressDialog.show(this, "", "请稍候...", false, true);
		progressDialog.setOnDismissListener(new DialogDismissCancelListener(this, requestId));
	}

	private void sendCode() {
		String phone = phoneEdit.getText().toString().trim();
		// Only the length is checked. A 10-character entry is refused, and any 11 characters left
		// after trimming pass.
		if (phone.length() != 11) {
			Toast.makeText(getApplicationContext(), "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		// While the captcha row is visible, sending goes through checkMobile, which also needs the
		// typed captcha. An empty captcha stops before any request is made.
		if (captchaLayout.getVisibility() == View.VISIBLE) {
			String captcha = captchaEdit.getText().toString().trim();
			if (TextUtils.isEmpty(captcha)) {
				Toast.makeText(getApplicationContext(), "请输入图片验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			showProgress(MessageSender.checkMobile(responseHandler, 101, phone, captcha));
		} else {
			showProgress(MessageSender.sendVerifyCode(responseHandler, 102, phone));
		}
	}

	private void checkCode() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isNetworkAvailable()) {
			showProgress(MessageSender.checkVerifyCode(responseHandler, 100, phone, code, randomCode));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identify_click:
			sendCode();
			break;
		case R.id.setpass_next:
			checkCode();
			break;
		case R.id.verify_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code_layout);
		mode = getIntent().getIntExtra("mode", 0);
		((TextView) findViewById(R.id.set_pass_title)).setText(mode == 0 ? "注册" : "找回密码");
		phoneEdit = (MyDelEditetext) findViewById(R.id.sphone_num);
		codeEdit = (MyDelEditetext) findViewById(R.id.identify_code);
		captchaEdit = (MyDelEditetext) findViewById(R.id.et_captcha);
		captchaLayout = findViewById(R.id.ll_captcha);
		sendButton = (TextView) findViewById(R.id.identify_click);
		sendButton.setOnClickListener(this);
		findViewById(R.id.setpass_next).setOnClickListener(this);
		findViewById(R.id.verify_back).setOnClickListener(this);
	}
}
