/*
 * Resets a forgotten password in two network steps. A tap on the send-code view posts the phone
 * number as an ez08.znt.resetpwd.sendcode.q request. A tap on the next button checks the new
 * password, then posts it with the code, uid and randNo as ez08.znt.resetpwd.commit. Both requests
 * go through EzNet to the one responseHandler, and each opens a cancelable progress dialog whose
 * dismiss listener receives that request's id. The text watchers, countdown handler and keyboard
 * task are separate classes that each hold this activity.
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.util.StringEncoder;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.EzNet;
import com.ez08.support.net.NetResponseHandler2;

@SuppressLint("NewApi")
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the commit step, while the send-code step passes 105 inline; the
	 * showProgress parameter of the same name hides this field.
	 */
	private final int requestCode = 103;
	private MyDelEditetext passwordEdit;
	private MyDelEditetext confirmPasswordEdit;
	MyDelEditetext phoneEdit;
	MyDelEditetext codeEdit;
	TextView sendCodeView;
	Button nextButton;
	ProgressDialog progressDialog;
	String uid;
	String randNo;
	/**
	 * Starting value of 60000 ms, that is 60 seconds.
	 */
	long countdownMillis = 60000;
	Handler handler = new ForgetPassCountdownHandler(this);
	private String phoneNumber;

	private NetResponseHandler2 responseHandler = new ForgetPassResponseHandler(this);

	/**
	 * The last argument true makes the dialog cancelable, so the back key can dismiss it;
	 * requestCode here is the id EzNet.Request returned, not the field.
	 */
	private void showProgress(final int requestCode) {
		progressDialog = ProgressDialog.show(this, "", "请稍候...", false, true);
		progressDialog.setOnDismissListener(new ForgetPassDismissListener(this, requestCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击发送验证码
		case R.id.identify_click:
			phoneNumber = phoneEdit.getText().toString().trim();
			// Only the trimmed length is checked, so ten or twelve characters are refused with the
			// toast below.
			if (phoneNumber.length() == 11) {
				Intent it = new Intent("ez08.znt.resetpwd.sendcode.q");
				it.putExtra("id", phoneNumber);
				// With no network nothing is sent and no dialog appears.
				if (isNetworkAvailable()) {
					showProgress(EzNet.Request(it, responseHandler, 105, 2, 0));
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确的11位手机号码", Toast.LENGTH_SHORT).show();
			}
			break;

		// 点击确定
		case R.id.setpass_next:
			String password = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();
			// Byte length in the default charset, UTF-8 on Android, is tested before the Chinese
			// check: "abc12" is 5 bytes and refused, "abcdef" is 6 and passes.
			if (password.getBytes().length < 6 || password.getBytes().length > 18) {
				Toast.makeText(getApplicationContext(), "密码长度至少6个字节,最多18个字节.", Toast.LENGTH_LONG).show();
			} else if (AppUtils.containsChinese(password.trim())) {
				Toast.makeText(getApplicationContext(), "密码不包括中文,请重新输入!", Toast.LENGTH_LONG).show();
			} else if (!password.equals(confirmPassword)) {
				Toast.makeText(getApplicationContext(), "密码不一致,请重新输入", Toast.LENGTH_LONG).show();
			} else {
				String code = codeEdit.getText().toString().trim();
				Intent it = new Intent("ez08.znt.resetpwd.commit");
				// Only the encoded password goes out; uid and randNo are fields this class never
				// sets itself, so whatever they hold at this moment is sent.
				String pwdstring = StringEncoder.encode(password, "UTF-8");
				it.putExtra("code", code);
				it.putExtra("randno", randNo);
				it.putExtra("uid", uid);
				it.putExtra("newpwd", pwdstring);

				if (isNetworkAvailable()) {
					int requestcode = EzNet.Request(it, responseHandler, requestCode, 2, 0);
					showProgress(requestcode);
				}

			}
			break;

		case R.id.verify_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_layout);
		TextView titleTxView = (TextView) findViewById(R.id.set_pass_title);
		Intent intent = getIntent();
		titleTxView.setText("找回密码");
		ImageView back = (ImageView) findViewById(R.id.verify_back);
		back.setOnClickListener(this);

		sendCodeView = (TextView) findViewById(R.id.identify_click);
		phoneEdit = (MyDelEditetext) findViewById(R.id.sphone_num);
		codeEdit = (MyDelEditetext) findViewById(R.id.identify_code);

		passwordEdit = (MyDelEditetext) findViewById(R.id.passWord_edit);
		confirmPasswordEdit = (MyDelEditetext) findViewById(R.id.passWord_edit_sure);
		passwordEdit.resetPadding();
		confirmPasswordEdit.resetPadding();

		phoneEdit.addTextChangedListener(new ForgetPassInputWatcher(this));
		codeEdit.addTextChangedListener(new ForgetPassConfirmWatcher(this));
		sendCodeView.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.setpass_next);
		// The next button starts grey and unclickable, and onCreate itself never enables it.
		nextButton.setBackground(getResources().getDrawable(R.drawable.grays_grand));
		nextButton.setOnClickListener(this);
		nextButton.setClickable(false);
		// Queued on phoneEdit with a 100 ms delay, so it runs after onCreate has returned.
		phoneEdit.postDelayed(new ForgetPassShowKeyboardTask(this), 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clicks the phone field on every resume, including a return from another screen.
		phoneEdit.performClick();
	}
}
