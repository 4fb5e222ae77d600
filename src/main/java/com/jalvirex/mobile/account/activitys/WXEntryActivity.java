package com.jalvirex.mobile.account.activitys;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.sharesdk.wechat.utils.a;
import cn.sharesdk.wechat.utils.e;

public class WXEntryActivity extends WechatHandlerActivity{
	@Override
	public void onGetMessageFromWXReq(e msg) {
	    // Any request arriving from WeChat opens HomeActivity.
	    startActivity(new Intent(this, HomeActivity.class));
	}

	@Override
	public void onShowMessageFromWXReq(e message) {
		// Only messages whose e field is an app message (a) are shown. Anything else is ignored.
		if ((message != null) && (message.e != null) && (message.e instanceof a)) {
			a appMessage = (a)message.e;
			Toast.makeText(this, appMessage.a, Toast.LENGTH_SHORT).show();
		}
	}
}
