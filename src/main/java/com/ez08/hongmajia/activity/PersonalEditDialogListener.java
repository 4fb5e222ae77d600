/*
 * Dialog button listener for editing one user-info field, named by key, that sends the typed text
 * with the given request code. Email must be non-empty and contain "@". Realname must be
 * non-empty, pass AppUtils.containsSpecialChar and take 4 to 20 bytes. A failed check toasts and
 * returns without sending. Other keys are not validated, but empty text or no network means
 * nothing is sent.
 */
package com.ez08.hongmajia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.AppUtils;
import com.ez08.hongmajia.view.MyDelEditetext;

class PersonalEditDialogListener implements DialogInterface.OnClickListener {
	final MyDelEditetext editText;
	final PersonalActivity activity;
	final String key;
	final int requestCode;
	
	PersonalEditDialogListener(PersonalActivity activity, MyDelEditetext editText, String key, int requestCode){
		this.activity = activity;
		this.editText = editText;
		this.key = key;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = editText.getText().toString();
		if(key.equals("email")) {
			if(TextUtils.isEmpty(text)){
				Toast.makeText(activity.getApplicationContext(), "邮箱不能为空!", Toast.LENGTH_LONG).show();
				return;
			}else{
				if(!text.contains("@")){
					Toast.makeText(activity.getApplicationContext(), "请输入正确的邮箱!", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		if(key.equals("realname")){
			if(TextUtils.isEmpty(text)){
				Toast.makeText(activity.getApplicationContext(), "用户名不能为空!", Toast.LENGTH_LONG).show();
				return;
			}else{
				if(AppUtils.containsSpecialChar(text)){
					Toast.makeText(activity.getApplicationContext(), "用户名只包含中文、字母、数字组成,请重新输入!", Toast.LENGTH_LONG).show();
					return;
				}else if(text.getBytes().length > 20){
					Toast.makeText(activity.getApplicationContext(), "请输入长度不超过20位的用户名", Toast.LENGTH_LONG).show();
					return;
				}else if(text.getBytes().length < 4){
					Toast.makeText(activity.getApplicationContext(), "请输入长度不少于4位的用户名", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		
		if (!TextUtils.isEmpty(text)) {
			// Without network, nothing is sent and no toast is shown.
			if (activity.isNetworkAvailable()) {
				Intent data = new Intent();
				data.putExtra(key, text);
				// The reply comes back to userInfoHandler under requestCode, so the caller must
				// pass the code that handler's switch expects for this key.
				MessageSender.updateUserInfo(activity.userInfoHandler, requestCode, data);
			}
		}
	}

}
