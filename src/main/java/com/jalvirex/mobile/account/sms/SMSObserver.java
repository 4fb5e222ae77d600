/*
 * On each inbox change it reads the body of the newest message and takes the first standalone run
 * of 4 to 8 digits. It passes that run to the page through SMSReceiverPlugin's static web view,
 * unless it equals the last code sent.
 */
package com.jalvirex.mobile.account.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.jalvirex.mobile.account.phonegap.plugins.SMSReceiverPlugin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听：收件箱有新短信时取出其中的验证码（4~8 位数字），以 smsCode('...') 填入开户页面
 */
public class SMSObserver extends ContentObserver {

	/**
	 * The lookarounds stop a match inside longer numbers: "123456789" yields nothing, while
	 * "123456, valid 5 min" yields 123456.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private final Context context;

	private String lastCode;

	public SMSObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		String code = null;
		Cursor c = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
				null, null, "date desc");
		if (c != null) {
			if (c.moveToFirst()) {
				// String.valueOf turns a null body into the text "null", which has no digits and
				// so yields no code.
				Matcher m = CODE.matcher(String.valueOf(c.getString(0)));
				if (m.find())
					code = m.group();
			}
			c.close();
		}
		// Repeated change notices for the same message deliver its code only once. When the web
		// view is missing, lastCode is left unchanged, so a later change can still deliver the
		// code.
		if (code != null && !code.equals(lastCode) && SMSReceiverPlugin.sWebview != null) {
			lastCode = code;
			SMSReceiverPlugin.sWebview.sendJavascript("smsCode('" + code + "')");
		}
	}
}
