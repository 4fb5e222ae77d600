/*
 * Checks an old, new and confirmation password typed into three fields and, if every check passes,
 * sends a change-password request with both passwords encoded through StringEncoder. onClick runs
 * its checks in a fixed order and stops at the first failure with a toast. Only after all checks
 * pass does it show a spinner and hand the request to MessageSender, with a ResetPassNetHandler
 * built around this activity as the callback. showProgress and dismissProgress share the
 * progressDialog field, so dismissProgress closes the most recently created dialog.
 */
package com.ez08.hongmajia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.util.StringEncoder;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.NetResponseHandler2;

/**
 * 重新设置密码
 */
public class ResetPassActivity extends BaseActivity implements View.OnClickListener {
	MyDelEditetext oldPassEdit;
	private MyDelEditetext newPassEdit;
	private MyDelEditetext confirmPassEdit;

    private final int requestCode = 100;
    /**
     * Built at field initialisation, before onCreate, so the handler exists whenever onClick can
     * fire; it is passed with requestCode 100 on every send.
     */
    private NetResponseHandler2 handler = new ResetPassNetHandler(this);

	@Override
	public void onClick(View v) {
		// All three inputs are trimmed, so spaces around a password are dropped before checking
		// and before encoding.
		String passWord = oldPassEdit.getText().toString().trim();
		String newPassWord = newPassEdit.getText().toString().trim();
		String confirm = confirmPassEdit.getText().toString().trim();
		if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(newPassWord)) {
			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(confirm)) {
			Toast.makeText(getApplicationContext(), "\u8bf7\u8f93\u5165\u786e\u8ba4\u65b0\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Length is counted in bytes of the platform default charset, not in characters: "abcde"
		// (5 bytes) fails, "abcdef" (6) passes, and 19 ASCII characters fail. Only the new
		// password is length-checked; the old one need only be non-empty.
		if (newPassWord.getBytes().length < 6 || newPassWord.getBytes().length > 18) {
			Toast.makeText(getApplicationContext(), "\u5bc6\u7801\u957f\u5ea6\u81f3\u5c116\u4e2a\u5b57\u8282,\u6700\u591a18\u4e2a\u5b57\u8282.", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Compared after trimming, so "abc123 " and "abc123" count as equal.
		if (!newPassWord.equals(confirm)) {
			Toast.makeText(getApplicationContext(), "\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4,\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_LONG).show();
			return;
		}

		if (AppUtils.containsChinese(newPassWord.trim())) {
			Toast.makeText(getApplicationContext(), "\u5bc6\u7801\u4e0d\u5305\u62ec\u4e2d\u6587,\u8bf7\u91cd\u65b0\u8f93\u5165!", Toast.LENGTH_LONG).show();
			return;
		}
        // Checked after all field validation, so input errors are still reported when there is no
        // network.
        if(!isNetworkAvailable()){
            return;
        }

		showProgress();
        String oldPwd = StringEncoder.encode(passWord, "UTF-8");
        String newPwd = StringEncoder.encode(newPassWord, "UTF-8");

		Intent p = new Intent("ez08.znt.changepwd");
		p.putExtra("oldpwd", oldPwd);
		p.putExtra("newpwd", newPwd);
		MessageSender.send(p, handler, requestCode, 2, 30);
	}

	ProgressDialog progressDialog;

	protected void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();

		}

	}

	/**
	 * Each call makes a new dialog and replaces the field. Off the main thread, the display step
	 * goes through runOnUiThread, because Android dialogs must be shown from the UI thread.
	 */
	protected void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u7a0d\u5019...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			runOnUiThread(new ResetPassDialogRunnable(this));
		} else {
			progressDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpass_layout);
		oldPassEdit = (MyDelEditetext) findViewById(R.id.old_passWord_edit);
		newPassEdit = (MyDelEditetext) findViewById(R.id.passWord_edit);
		confirmPassEdit = (MyDelEditetext) findViewById(R.id.passWord_edit_sure);
		Button b = (Button) findViewById(R.id.load_btn);
		b.setOnClickListener(this);

        findViewById(R.id.pass_back).setOnClickListener(new ResetPassBackClickListener(this));
        oldPassEdit.resetPadding();
        newPassEdit.resetPadding();
        confirmPassEdit.resetPadding();
        // Runs ResetPassKeyboardRunnable 100 ms after it is posted to the old-password field's
        // queue, once this layout has been set and the padding reset.
        oldPassEdit.postDelayed(new ResetPassKeyboardRunnable(this), 100);

	}
	
}
