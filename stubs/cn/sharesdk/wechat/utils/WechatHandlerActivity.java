// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the activity WeChat starts with a request.
// The request comes as extras: "wx_req" = "get" (WeChat asks the app for a message) or "show" (WeChat shows the
// app's message, whose extInfo is "wx_ext_info"); the activity hands it to the subclass and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		e msg = new e();
		String ext = getIntent().getStringExtra("wx_ext_info");
		if (ext != null) {
			msg.e = new a(ext);
		}
		if ("get".equals(getIntent().getStringExtra("wx_req"))) {
			onGetMessageFromWXReq(msg);
		} else if ("show".equals(getIntent().getStringExtra("wx_req"))) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(e msg) {
	}

	public void onShowMessageFromWXReq(e msg) {
	}
}
