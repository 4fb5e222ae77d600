/*
 * Handles the password dialog's confirm button: an empty field shows a prompt toast, otherwise the
 * text is passed through StringEncoder and sent with the stored key as request 1007.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.StringEncoder;

class PasswordDialogListener implements DialogInterface.OnClickListener {

	final MyClassFragment myClassFragment;
	final EditText passwordField;
	/**
	 * Passed unchanged as the key argument of verifyPassword.
	 */
	final String key;

	PasswordDialogListener(MyClassFragment fragment, EditText pwdField, String key) {
		this.myClassFragment = fragment;
		this.passwordField = pwdField;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		// 判断密码框的内容是否为空
		if (TextUtils.isEmpty(this.passwordField.getText().toString())) {
			Toast.makeText(this.myClassFragment.getActivity(), "请输入密码", Toast.LENGTH_LONG).show();

		} else {

			// 密码格式转换
			String pwd = StringEncoder.encode(this.passwordField.getText().toString(), "UTF-8");
			// The reply arrives on MyClassFragment's responseHandler under code 1007, not in this
			// listener.
			MessageSender.verifyPassword(this.myClassFragment.responseHandler, 1007, this.key, pwd);
		}
	}
}
