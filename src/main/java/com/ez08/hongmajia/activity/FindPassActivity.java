/*
 * Sets a new password for the uid and randno passed in the launching intent. The entry is checked
 * for length, Chinese characters and a matching confirmation, then sent as
 * ez08.znt.resetpwd.commit with request code 1000, and FindPassResponseHandler receives the
 * answer. A progress dialog is shown while the request is out.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.util.StringEncoder;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.EzNet;
import com.ez08.support.net.NetResponseHandler2;

public class FindPassActivity extends BaseActivity implements View.OnClickListener {

	private MyDelEditetext passwordEdit;
	private MyDelEditetext confirmEdit;

	private int resetMode = 0;
	private String userId;
	private String randomCode;
	private final int requestCode = 1000;
	private String phone;

	private NetResponseHandler2 responseHandler = new FindPassResponseHandler(
			this);

	ProgressDialog progressDialog;

	/**
	 * Null check covers a response or cancel that arrives before any dialog was created.
	 */
	protected void dismissProgress() {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	protected void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog may only be shown on the main thread, so calls from other threads post
		// FindPassShowDialogTask instead.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			progressDialog.show();
		} else {
			runOnUiThread(new FindPassShowDialogTask(this));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pass_back:
			finish();
			break;
		case R.id.load_btn:
			String passTemp = passwordEdit.getText().toString().trim();
			String confirmTemp = confirmEdit.getText().toString().trim();
			// Counts bytes in the default charset, not characters, so the limits are 6 to 18
			// bytes.
			if (passTemp.getBytes().length < 6
					|| passTemp.getBytes().length > 18) {
				Toast.makeText(getApplicationContext(),
						"密码长度至少6个字节,最多18个字节.", Toast.LENGTH_LONG).show();
				return;
			}
			if (AppUtils.containsChinese(passTemp.trim())) {
				Toast.makeText(getApplicationContext(), "密码不包括中文,请重新输入!",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (!passTemp.equals(confirmTemp)) {
				Toast.makeText(getApplicationContext(), "密码不一致,请重新输入",
						Toast.LENGTH_LONG).show();
				return;
			}

			// When the network is down, it returns without a message and no dialog is shown.
			if (this.resetMode == 0) {
				if (passTemp.length() < 5) {
					Toast.makeText(getApplicationContext(), "密码太短了",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String action = "ez08.znt.resetpwd.commit";

				Intent intent = new Intent(action);
				if (isNetworkAvailable()) {
					intent.putExtra("uid", userId);
					intent.putExtra("randno", randomCode);
					// The new password is encoded with StringEncoder in UTF-8 before it is sent.
					intent.putExtra("newpwd", StringEncoder.encode(passTemp, "UTF-8"));
					showProgress();
					EzNet.Request(intent, responseHandler, requestCode, 2, 0);

				} else {

					return;

				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_layout);
		phone = getIntent().getStringExtra("phone");
		passwordEdit = (MyDelEditetext) findViewById(R.id.passWord_edit);
		confirmEdit = (MyDelEditetext) findViewById(R.id.passWord_edit_sure);
		ImageView backView = (ImageView) findViewById(R.id.pass_back);
		backView.setOnClickListener(this);

		Button loadButton = (Button) findViewById(R.id.load_btn);
		loadButton.setOnClickListener(this);
		passwordEdit.resetPadding();
		confirmEdit.resetPadding();
		Intent intent = getIntent();
		// Both values must come from the launching intent; without them the request carries null
		// uid and randno.
		userId = intent.getStringExtra("uid");
		randomCode = intent.getStringExtra("randno");

	}
}
