/*
 * Login screen. It checks both fields, shows a progress dialog and sends the login request under
 * code 1002, with the reply going to LoginResponseHandler. The links under the form open
 * VerifyCodeActivity in mode 0 or 1, or open ForgetPassActivity. While the screen exists, a
 * "FINISH_LOGIN" broadcast reaches LoginFinishReceiver. statRunnable is queued on the WebView at
 * start, and onDestroy undoes both the receiver and the queued runnable.
 */
package com.ez08.hongmajia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.NetResponseHandler2;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	MyDelEditetext inputField;

	private MyDelEditetext passwordEdit;

	/**
	 * Holds the latest progress dialog so dismissProgress can close it. It stays null until the
	 * first login attempt.
	 */
	Dialog dialog;

	WebView webView;

	/**
	 * Kept in a field so onDestroy can remove this same instance from the WebView's queue.
	 */
	Runnable statRunnable = new LoginStatRunnable(this);

	private final int requestCode = 1002;

	private NetResponseHandler2 responseHandler = new LoginResponseHandler(this);

	private BroadcastReceiver finishLoginReceiver = new LoginFinishReceiver(this);

	/**
	 * Does nothing before the first showProgress.
	 */
	protected void dismissProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void showProgress() {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog = progressDialog;
		// show must run on the main thread. From any other thread, LoginShowDialogRunnable shows
		// the dialog through runOnUiThread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			dialog.show();
		} else {
			runOnUiThread(new LoginShowDialogRunnable(this));
		}
	}

	private void login() {
		String account = inputField.getText().toString().trim();
		// Both values are trimmed, so a password made only of spaces is rejected as empty.
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG).show();
			return;
		}
		// With no network the request is skipped and no dialog is shown.
		if (isNetworkAvailable()) {
			showProgress();
			MessageSender.login(responseHandler, requestCode, account, password);
		}
	}

	private void openVerifyCode(int mode) {
		Intent intent = new Intent(this, VerifyCodeActivity.class);
		intent.putExtra("mode", mode);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.txt_regist:// 注册
			openVerifyCode(0);
			break;
		case R.id.txt_find_pass:// 验证手机找回密码
			openVerifyCode(1);
			break;
		case R.id.txt_forget_pass:// 短信找回密码
			startActivity(new Intent(this, ForgetPassActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		inputField = (MyDelEditetext) findViewById(R.id.et_account);
		passwordEdit = (MyDelEditetext) findViewById(R.id.et_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.txt_regist).setOnClickListener(this);
		findViewById(R.id.txt_find_pass).setOnClickListener(this);
		findViewById(R.id.txt_forget_pass).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.stat_web);

		// Registered here and unregistered in onDestroy, so these two calls must stay paired.
		registerReceiver(finishLoginReceiver, new IntentFilter("android.intent.action.FINISH_LOGIN"));
		webView.post(statRunnable);
		// Posted with a 100 ms delay, so it runs after onCreate has returned and the layout is
		// attached.
		inputField.postDelayed(new LoginShowKeyboardRunnable(this), 100);
	}

	@Override
	protected void onDestroy() {
		// Removes the runnable if it has not run yet, so it cannot touch the WebView after the
		// screen is destroyed.
		webView.removeCallbacks(statRunnable);
		unregisterReceiver(finishLoginReceiver);
		super.onDestroy();
	}
}
