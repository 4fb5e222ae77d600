/*
 * Handles network replies for MainActivity. Each reply is first checked for errcode and msg, and
 * CompassApp.reloginPrompted records that the relogin text was already seen. If errcode is -1 with
 * the relogin text, it broadcasts com.compass.finish, opens LoginActivity and finishes this
 * screen. Otherwise the request code picks the action: 1007 merges the extras into UserSession and
 * broadcasts headchange. 1008 stores contact details in the kefu preferences, sets kefuTargetId
 * and starts MessageService, and 1009 toasts when isComplete is false. Lost connections and
 * timeouts toast a network error.
 */
package com.ez08.hongmajia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.service.MessageService;
import com.ez08.support.net.NetResponseHandler2;

import java.net.URLDecoder;

class MainResponseHandler extends NetResponseHandler2 {
	final MainActivity activity;

	MainResponseHandler(MainActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void netConnectLost(int requestCode) {
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void receive(int requestCode, boolean isComplete, Intent data) {
		{
			// A null reply counts as errcode 0 with no msg, so it skips the error checks and
			// reaches the switch with data null.
			int errCode = data == null ? 0 : data.getIntExtra("errcode", 0); // 0为服务器正常，其他为有错误
			String errStr = data == null ? null : data.getStringExtra("msg"); // 错误内容描述
			// The first "请重新登录" error sets reloginPrompted, so an earlier toast does not hide
			// it. Once it is set, later "请重新登录" errors return here until the next login.
			if (errCode != 0 && !TextUtils.isEmpty(errStr)) {
				if(CompassApp.reloginPrompted && TextUtils.equals(errStr, "请重新登录")){
					return;
				}else{
					if (TextUtils.equals(errStr, "请重新登录"))
						CompassApp.reloginPrompted = true;
					// The relogin text itself is never toasted; only other error texts are.
					if(!TextUtils.equals(errStr, "请重新登录")){
						Toast.makeText(activity, errStr, Toast.LENGTH_LONG).show();
					}	
				}
			}
			// If errcode is not -1, the relogin text falls through to the switch. For example,
			// errcode 5 with that text sets the flag, shows no toast, then runs the case for
			// requestCode.
			if (errCode == -1 && TextUtils.equals(errStr, "请重新登录")) {
				Intent intent = new Intent();
				intent.setAction("com.compass.finish");
				activity.sendBroadcast(intent);
				Intent iten = new Intent(activity, LoginActivity.class);
				activity.startActivity(iten);
				activity.finish();
			} else {
				// There is no default case; codes other than 1007, 1008 and 1009 do nothing here.
				switch (requestCode) {
				case 1007:// 修改个人信息
					if (data != null) {
						UserSession.updateUserInfo(data.getExtras());
						Intent intent = new Intent("headchange");
						activity.sendBroadcast(intent);
					}
					break;
				case 1008:
					// The preferences are opened even when data is null, so kefuTargetId then
					// falls back to the last stored uid, or "" if none.
					SharedPreferences preferences = activity.getSharedPreferences("kefu",
							Activity.MODE_PRIVATE);
					if (data != null) {
						String uid = data.getStringExtra("uid");
						String name = data.getStringExtra("name");
						if (name != null) {
							// The one-argument URLDecoder.decode uses the platform default
							// charset.
							name = URLDecoder.decode(name);
						}
						String rate = data.getStringExtra("praiserate");
						String level = data.getStringExtra("level");
						String phone = data.getStringExtra("phone");
						Editor editor = preferences.edit();
						editor.putString("uid", uid);
						editor.putString("name", name);
						editor.putString("praiserate", rate);
						editor.putString("level", level);
						editor.putString("phone", phone);
						// commit applies the edit before returning, so the getString below reads
						// the uid just written.
						editor.commit();
					}
					CompassApp.kefuTargetId = preferences.getString("uid", "");
					Intent i = new Intent(activity, MessageService.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startService(i);
					break;
				case 1009:
					if (!isComplete) {
						Toast.makeText(activity.getApplicationContext(),
								"退出失败", Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
		}
	}

	@Override
	public void timeout(int requestCode) {
		Toast.makeText(activity.getApplicationContext(), "网络异常",
				Toast.LENGTH_LONG).show();
	}
}
