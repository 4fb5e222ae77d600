/*
 * Calls the module's plugins through HomeActivity's Cordova plugin manager the way the page does,
 * and checks each answer. The checks cover the start-up dialogs and page, device and network
 * facts, the toast, the number keyboard, saved state, password encryption, the clipboard number,
 * server speed ranking and refused calls. Every call goes through exec, which idles the main
 * looper afterwards; ok and error then check the status and return the message as JSON or text.
 * The Android services the plugins read, such as connectivity and the clipboard, are set through
 * Robolectric shadows before each call.
 */
package com.jalvirex.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ez08.hongmajia.R;
import com.jalvirex.mobile.account.activitys.HomeActivity;
import com.jalvirex.mobile.account.base.utils.EncrUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The account page, as a new user's page calls the module's plugins through the Cordova host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountPageTest.DebugWebView.class)
public class AccountPageTest {
	private HomeActivity home;
	private int calls;

	/** The WebView, keeping whether its pages were opened to remote debugging. */
	@Implements(WebView.class)
	public static class DebugWebView extends ShadowWebView {
		/**
		 * Stays null until the app calls setWebContentsDebuggingEnabled, so the test can tell a
		 * call with false apart from no call at all.
		 */
		static Boolean debugging;

		@Implementation
		public static void setWebContentsDebuggingEnabled(boolean enabled) {
			debugging = enabled;
		}
	}

	@Before
	public void openHome() {
		// The service tab puts the user's mobile number on the clipboard, then opens HomeActivity.
		ClipboardManager cm = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Must be set before the activity is built, because GetPhoneNoPlugin reads it.
		cm.setPrimaryClip(ClipData.newPlainText("mobile", "13800001111"));
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private CallbackContext exec(String service, String args) {
		// The callback itself is returned and its result is read after the looper has idled, so
		// answers posted to the main thread are included.
		CallbackContext cb = home.appView.pluginManager.exec(service, "run", service + (++calls), args);
		shadowOf(Looper.getMainLooper()).idle();
		return cb;
	}

	private JSONObject ok(String service, String args) {
		PluginResult r = exec(service, args).getResult();
		// The result's text is the failure message, so a wrong status shows what the plugin
		// actually answered.
		assertEquals(r.toString(), PluginResult.Status.OK, r.getStatus());
		return (JSONObject) r.getMessage();
	}

	private String error(String service, String args) {
		PluginResult r = exec(service, args).getResult();
		assertEquals(PluginResult.Status.ERROR, r.getStatus());
		return (String) r.getMessage();
	}

	@Test
	public void homeShowsPageBehindSplashAndWaitDialog() throws Exception {
		assertEquals("file:///android_asset/www/m/index.html", shadowOf(home.appView).getLastLoadedUrl());
		// the app is no debuggable build, so its page is closed to remote debugging
		assertEquals(Boolean.FALSE, DebugWebView.debugging);
		// The splash is the first dialog shown, and the wait dialog is the latest.
		Dialog splash = ShadowDialog.getShownDialogs().get(0);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing() && wait.isShowing());
		// Three seconds of looper time close the splash, while the wait dialog stays until the
		// page has loaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(splash.isShowing());

		// The arguments are the title and then the message; only the message is checked.
		assertEquals(PluginResult.Status.OK, exec("ChangeDialogInfoPlugin", "['开户','正在提交资料']").getResult().getStatus());
		assertEquals("正在提交资料", shadowOf(wait).getMessage());
		// The page load is signalled by hand, and that closes the wait dialog.
		home.appView.getWebViewClient().onPageFinished(home.appView, "file:///android_asset/www/m/index.html");
		assertFalse(wait.isShowing());
		// Every answer also reaches the page as a script.
		assertTrue(home.appView.getSentJavascript().get(0).startsWith("cordova.callbackFromNative(\"ChangeDialogInfoPlugin1\",true,1"));
	}

	@Test
	public void deviceFacts() throws Exception {
		String uuid = ok("DeviceUUIDPlugin", "[]").getString("UUID");
		assertFalse(uuid.isEmpty());
		// A second call must give the same UUID.
		assertEquals(uuid, ok("DeviceUUIDPlugin", "[]").getString("UUID"));
		assertEquals(Build.VERSION.RELEASE, ok("GetOsVersionPlugin", "[]").getString("mobileOs"));
		assertEquals("chanofficial", ok("GetChannelPlugin", "[]").getString("channelid"));

		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("true", ok("IsNetAvailablePlugin", "[]").getString("available"));
		// Wi-Fi is reported as 1 and mobile as TYPE_MOBILE, matching the ConnectivityManager
		// constants.
		assertEquals(1, ok("ConnectTypePlugin", "[]").getInt("connectType"));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(ConnectivityManager.TYPE_MOBILE, ok("ConnectTypePlugin", "[]").getInt("connectType"));
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network the answer reads as unavailable, given as the string false.
		assertEquals("false", ok("IsNetAvailablePlugin", "[]").getString("available"));
	}

	@Test
	public void toastShowsTheText() {
		exec("ToastPlugin", "[{content:'资料已保存',type:'0'}]");
		assertEquals("资料已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void digitalKeyboardTypesIntoThePage() throws Exception {
		JSONObject r = ok("SoftKeyBoardPlugin", "[{isShow:'true',maxLength:'3',oldPwd:'',eleName:'tradePwd'}]");
		// This is 220 dp in pixels, rounded: at density 1.0 it is (int)(220.5) = 220, and at 2.0
		// it is 440.
		assertEquals((int) (220 * home.getResources().getDisplayMetrics().density + 0.5f), r.getInt("height"));
		ShadowWindowManagerImpl wm = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = wm.getViews();
		// The keyboard is the last view added to the window manager.
		LinearLayout board = (LinearLayout) views.get(views.size() - 1);
		for (int id : new int[] { R.id.btn_digital_1, R.id.btn_digital_2, R.id.btn_digital_3, R.id.btn_digital_4,
				R.id.ibtn_digital_del })
			board.findViewById(id).performClick();
		List<String> js = home.appView.getSentJavascript();
		// With maxLength 3, keys 1, 2 and 3 fill the field, 4 is not taken, and delete removes the
		// 3, leaving 12.
		assertEquals("keyboardInput(\"tradePwd\",\"12\")", js.get(js.size() - 1));
		board.findViewById(R.id.ibtn_digital_done).performClick();
		// Done removes the keyboard window.
		assertFalse(wm.getViews().contains(board));
		assertEquals(PluginResult.Status.OK, exec("ShowOrHideKeyboardPlugin", "[{isShow:'0'}]").getResult().getStatus());
		// the system keyboard: hiding a hidden one and showing a shown one leave it as asked
		InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		exec("ShowOrHideKeyboardPlugin", "[{isShow:'1'}]");
		// Showing twice must leave the keyboard shown rather than toggle it off.
		exec("ShowOrHideKeyboardPlugin", "[{isShow:'1'}]");
		assertTrue(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void stateStoreKeepsWhatThePageSaves() throws Exception {
		// Saving answers with no message, and reading back returns the saved object.
		assertNull(exec("StatePlugin", "[{key:'account',value:{mobile:'13800001111'}}]").getResult().getMessage());
		assertEquals("13800001111", ok("StatePlugin", "[{key:'account'}]").getString("mobile"));
	}

	@Test
	public void passwordsAreDesEncrypted() throws Exception {
		JSONObject r = ok("PwdDesPlugin", "[{bankPwd:'123456',tradePwd:'654321',accountPwd:'888888',rodam:'r7',key:'k9'}]");
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// The key is the eight bytes of the given text, a full DES key.
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("jalvirex".getBytes())));
		String trade = r.getString("tradePwd");
		// The answer is hex with two characters per byte, so a 16-character answer gives 8 bytes;
		// a pair such as 3f parses to 63.
		byte[] raw = new byte[trade.length() / 2];
		for (int i = 0; i < raw.length; i++)
			raw[i] = (byte) Integer.parseInt(trade.substring(2 * i, 2 * i + 2), 16);
		assertEquals("654321", new String(des.doFinal(raw)));
		// Different plaintexts must give different ciphertexts.
		assertFalse(r.getString("bankPwd").equals(r.getString("accountPwd")));
		assertEquals(EncrUtil.encode("r7", "k9"), r.getString("code"));
		// LogicPlugin computes the same code from the same rodam and key.
		assertEquals(r.getString("code"), ok("LogicPlugin", "[{rodam:'r7',key:'k9'}]").getString("code"));
	}

	@Test
	public void phoneNumberComesFromTheClipboard() {
		assertEquals("13800001111", exec("GetPhoneNoPlugin", "[]").getResult().getMessage());
		ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		// With the clipboard empty, the call answers ERROR.
		cm.clearPrimaryClip();
		assertEquals(PluginResult.Status.ERROR, exec("GetPhoneNoPlugin", "[]").getResult().getStatus());
	}

	@Test
	public void serverSpeedRanking() throws Exception {
		String hosts = "[{urlArray:['localhost','127.0.0.1']}]";
		// Two rounds, so a repeated ranking of the same hosts must give an answer of the same
		// shape.
		for (int round = 0; round < 2; round++) {
			JSONObject r = ok("SpeedServerPlugin", hosts);
			JSONArray urls = r.getJSONArray("urlArray"), times = r.getJSONArray("timeArray");
			assertEquals(2, urls.length());
			assertTrue(urls.toString().contains("\"localhost\"") && urls.toString().contains("127.0.0.1"));
			assertEquals(2, times.length());
			// The times come back in ascending order.
			assertTrue(times.getDouble(0) <= times.getDouble(1));
		}
		// An empty host list is refused with this message.
		assertEquals("参数[urlArray]:不能为空", error("SpeedServerPlugin", "[{urlArray:[]}]"));
	}

	@Test
	public void certificateCallsAreRefusedByTheLicence() {
		assertTrue(error("CreateKeyPlugin", "[{rodam:'r1',key:'k1',userId:'u1'}]").contains("licence refused"));
		assertTrue(error("SignPlugin", "[{medid:'m1',content:'协议',userId:'u1',type:'tw'}]").contains("licence refused"));
		assertTrue(error("InitZsPlugin", "[{userId:'u1',content:'cert',type:'tw'}]").contains("licence refused"));
	}

	@Test
	public void missingRequiredFieldIsRefused() {
		assertEquals("随机数[rodam]不能为空", error("CreateKeyPlugin", "[{key:'k1',userId:'u1'}]"));
		assertEquals("手机号码【telNo】不能为空", error("CallPhonePlugin", "[{telNo:'',callStatus:'1'}]"));
		// With telNo left out rather than empty, the status is JSON_EXCEPTION instead of an error
		// message.
		assertEquals(PluginResult.Status.JSON_EXCEPTION, exec("CallPhonePlugin", "[{callStatus:'1'}]").getResult().getStatus());
	}
}
