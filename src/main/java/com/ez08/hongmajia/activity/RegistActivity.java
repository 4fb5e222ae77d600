/*
 * Registration form. submitRegister checks name, email and password locally in a fixed order, and
 * the first failing check shows a toast and stops. If all pass and the network is up, it shows a
 * progress dialog and asks the server to check the username with request code 104; the reply goes
 * to registerHandler. Sex is chosen from a list dialog, and the agreement text and checkbox are
 * wired to separate listener classes.
 */
package com.ez08.hongmajia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.view.MyDelEditetext;
import com.ez08.support.net.NetResponseHandler2;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	TextView submitText;

	MyDelEditetext nameEdit, passwordEdit, emailEdit;

	private LinearLayout sexLayout;

	TextView sexText;

	int selectedSex;

	private TextView agreementText;

	private CheckBox agreementCheckBox;

	public RegistActivity() {
	}

	/**
	 * requestCodeRegister is the code sent with the username check in submitRegister.
	 */
	private final int requestCodeSubmit = 103, requestCodeRegister = 104;

	String checkedName = "";

	AlertDialog sexDialog = null;

	/**
	 * List options for the sex dialog, index 0 and 1.
	 */
	String[] sexOptions = new String[] { "男", "女" };

	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("性别");

		View v = LayoutInflater.from(this).inflate(R.layout.auth_select_sex, null);
		ListView lv = (ListView) v.findViewById(R.id.lv);
		lv.setAdapter(new RegistSexAdapter(this));
		builder.setView(v);
		lv.setOnItemClickListener(new RegistItemClickListener(this));
		sexDialog = builder.create();
		sexDialog.show();
	}

	private void submitRegister() {
		// Every field is trimmed, so leading and trailing spaces never count toward the length
		// limits below.
		String name = nameEdit.getText().toString().trim();
		String passwd = passwordEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(email)) {
			Toast.makeText(getApplicationContext(), "请输入邮箱地址", Toast.LENGTH_LONG).show();
			return;
		}

		// This runs before the length checks, so a name with special characters gets this message
		// even if it is too short.
		if(AppUtils.containsSpecialChar(name)) {
			Toast.makeText(getApplicationContext(), "用户名只包含中文、字母、数字组成,请重新输入!",  Toast.LENGTH_LONG).show();
			return;
		}

		// The limits count bytes in the platform's default charset, UTF-8 on Android, where a
		// Chinese character takes 3 bytes. "ab" (2 bytes) is too short, two Chinese characters (6
		// bytes) pass, and seven (21 bytes) are too long.
		if(name.getBytes().length>20){
			Toast.makeText(getApplicationContext(), "请输入长度不超过20位的用户名",  Toast.LENGTH_LONG).show();
			return;
		}

		if(name.getBytes().length<4){
			Toast.makeText(getApplicationContext(), "请输入长度不少于4位的用户名",  Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(passwd.trim())) {
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG).show();
			return;
		}

		// Since Chinese characters are rejected here, the 6 to 18 byte limits below roughly match
		// the character count.
		if(AppUtils.containsChinese(passwd.trim())) {
			Toast.makeText(getApplicationContext(), "密码不包括中文,请重新输入!",  Toast.LENGTH_LONG).show();
			return;
		}

		if(passwd.getBytes().length>18){
			Toast.makeText(getApplicationContext(), "请输入长度不超过18位的密码",  Toast.LENGTH_LONG).show();
			return;
		}

		if(passwd.getBytes().length<6){
			Toast.makeText(getApplicationContext(), "请输入长度不少于6位的密码",  Toast.LENGTH_LONG).show();
			return;
		}

		// The email is checked only for an "@" somewhere in it.
		if (!email.contains("@")) {
			Toast.makeText(getApplicationContext(), "请输入正确的邮箱", Toast.LENGTH_LONG).show();
			return;
		}

		// If there is no network, this method shows nothing more here.
		if (isNetworkAvailable()){
			showProgress();
			// The progress dialog is shown before the request, so the handler can close it with
			// dismissProgress when the reply arrives.
			MessageSender.checkUserName(registerHandler, requestCodeRegister, name);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitate_back1: {
			finish();
			break;
		}
		case R.id.txt_submit: {// 注册完成
			submitRegister();
			break;
		}
		case R.id.ll_sex:// 选择性别

			showSexDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_layout);
		// 初始化控件
		submitText = (TextView) findViewById(R.id.txt_submit);
		submitText.setOnClickListener(this);

		nameEdit = (MyDelEditetext) findViewById(R.id.et_full_name);
		passwordEdit = (MyDelEditetext) findViewById(R.id.et_password);
		emailEdit = (MyDelEditetext) findViewById(R.id.ets_email);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		sexLayout.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.txt_sex);
		findViewById(R.id.invitate_back1).setOnClickListener(this);
		// Opens the keyboard on the name field when the screen starts.
		showSoftInput(nameEdit);

		agreementText = (TextView)findViewById(R.id.checkbox_text);

		agreementText.setOnClickListener(new RegistClickListener(this));

		agreementCheckBox = (CheckBox)findViewById(R.id.checkbox_btn);

		agreementCheckBox.setOnCheckedChangeListener(new RegistCheckedListener(this));
	}

	NetResponseHandler2 registerHandler = new RegistNetHandler(this);

	ProgressDialog progressDialog;

	protected void dismissProgress() {
		// The check is needed because the dialog exists only after showProgress has run at least
		// once.
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
	}

	protected void showProgress() {
		// Each call builds a new dialog and replaces the reference, so dismissProgress closes only
		// the newest one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// On the main thread the dialog is shown directly; from any other thread, showing it is
		// handed to RegistDialogRunnable on the UI thread.
		if(Thread.currentThread()==Looper.getMainLooper().getThread()) {
			progressDialog.show();
		} else {
			runOnUiThread(new RegistDialogRunnable(this));
		}

	}


}
