/*
 * Puts the number on the clipboard, opens HomeActivity and prints the address its web view loaded.
 * It then runs each CALLS entry through the plugin manager and prints the result. Nothing is
 * asserted; the output is only for reading.
 */
package com.jalvirex.mobile.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.jalvirex.mobile.account.activitys.HomeActivity;

import org.apache.cordova.api.CallbackContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the account module's host: does what the service tab and the page do (the number on the
 * clipboard, HomeActivity started, cordova.exec calls by service name) and prints each callback.
 * Run: mvn -B -o test -Dtest=AccountExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExample {
	/**
	 * Each row holds the service, the action and the JSON arguments as the page passes them. The
	 * two StatePlugin rows run in order: the first saves the account object and the second reads
	 * it back.
	 */
	private static final String[][] CALLS = {
			{ "GetPhoneNoPlugin", "phone", "[]" },
			{ "DeviceUUIDPlugin", "uuid", "[]" },
			{ "GetOsVersionPlugin", "os", "[]" },
			{ "IsNetAvailablePlugin", "net", "[]" },
			{ "GetChannelPlugin", "channel", "[]" },
			{ "StatePlugin", "state", "[{key:'account',value:{mobile:'13800001111'}}]" },
			{ "StatePlugin", "state", "[{key:'account'}]" },
			{ "PwdDesPlugin", "des", "[{bankPwd:'123456',tradePwd:'654321',accountPwd:'888888',rodam:'42',key:'k'}]" },
			{ "ToastPlugin", "toast", "[{content:'欢迎开户',type:'0'}]" },
			{ "SignPlugin", "sign", "[{medid:'m1',content:'agreement',userId:'u1',type:'tw'}]" },
			{ "CallPhonePlugin", "call", "[{telNo:'',callStatus:'1'}]" },
	};

	@Test
	public void run() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Set before the activity is built, so GetPhoneNoPlugin has a number to find.
		cm.setPrimaryClip(ClipData.newPlainText("mobile", "13800001111"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		System.out.println("page: " + shadowOf(home.appView).getLastLoadedUrl());
		int id = 0;
		for (String[] call : CALLS) {
			// Callback ids are the service name plus a running count, e.g. GetPhoneNoPlugin1 and
			// then DeviceUUIDPlugin2.
			CallbackContext cb = home.appView.pluginManager.exec(call[0], call[1], call[0] + (++id), call[2]);
			// Runs the work the plugin posted to the main thread before the result is printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(call[0] + " " + call[2] + " -> " + cb.getResult());
		}
	}
}
