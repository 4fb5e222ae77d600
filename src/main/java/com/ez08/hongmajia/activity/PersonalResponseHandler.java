/*
 * Handles replies to PersonalActivity's user-info updates. If errcode is -1 with the relogin text,
 * it broadcasts com.compass.finish and opens LoginActivity. Any other non-zero errcode toasts the
 * server's msg. Error-free replies are dispatched by request code: each case updates its view,
 * merges the extras into UserSession and mostly toasts success.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

class PersonalResponseHandler extends NetResponseHandler2 {
	final PersonalActivity activity;
	
	PersonalResponseHandler(PersonalActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receive(int requestCode, boolean isComplete, Intent data) {
		// A null reply counts as errcode 0 and reaches the switch with data null.
		final String errorMessage = data == null ? null : data.getStringExtra("msg");
		final int errorCode = data == null ? 0 : data.getIntExtra("errcode", 0); // 0为服务器正常，其他为有错误
		if(errorCode == -1 && TextUtils.equals(errorMessage, "请重新登录")){
			Intent intent = new Intent();
			intent.setAction("com.compass.finish");
			activity.sendBroadcast(intent);
			Intent iten = new Intent(activity, LoginActivity.class);
			activity.startActivity(iten);
		}else if(errorCode != 0){
			// Any other error leaves the screen and the session as they were and shows the server's text.
			Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
		}else{
			
			switch (requestCode) {
			case 1002:// 上传头像
				String imageid = data == null ? null : data.getStringExtra("imageid");
				// A non-empty imageid means data is non-null here.
				if (imageid != null && imageid.length() > 0) {
					UserSession.updateUserInfo(data.getExtras());
					Intent intent = new Intent("headchange");
					activity.sendBroadcast(intent);
					// The avatar is redrawn only if the merged session now has an avatar URL.
					if (!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
						ImageLoader.getInstance()
								.displayImage(UserSession.getAvatarUrl(), activity.avatarView, activity.displayOptions);
					}
				}
				// 没有break，继续按修改用户名处理
			case 1010:// 修改用户名
				// Reached by both 1010 and 1002, so an avatar reply also sets the name view from
				// realname, toasts success and broadcasts namechange.
				if (data != null) {
					String realName = data.getStringExtra("realname");
					activity.userNameText.setText(realName);
					Toast.makeText(activity.getApplicationContext(), "设置成功",
							Toast.LENGTH_LONG).show();
					UserSession.updateUserInfo(data.getExtras());
					Intent i = new Intent("namechange");
					activity.sendBroadcast(i);
				} else {
					Toast.makeText(activity.getApplicationContext(), "设置失败",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 1001:// 修改邮箱
				// A null reply for 1001 does nothing, whereas 1010 toasts a failure.
				if (data != null) {
					String email = data.getStringExtra("email");
					activity.emailText.setText(email);
					UserSession.updateUserInfo(data.getExtras());
					Toast.makeText(activity.getApplicationContext(), "设置成功",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 1003:
				if (data != null) {
					// A missing extra defaults to 0; 0 shows 男 and any other value shows 女.
					int sex = data.getIntExtra("sex", 0);
					String sexStr;
					if (sex == 0) {
						sexStr = "男";
					} else {
						sexStr = "女";
					}
					activity.sexText.setText(sexStr);
					UserSession.updateUserInfo(data.getExtras());
					Toast.makeText(activity.getApplicationContext(), "设置成功",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 1007:
				// Code 1007 changes the email view only when the reply carries an email, and shows
				// no toast.
				if (data != null) {
					String email = data.getStringExtra("email");
					if (email != null) {
						activity.emailText.setText(email);
					}
					UserSession.updateUserInfo(data.getExtras());
				}
				break;
			default:
				break;
			}
		}
	}
}
