/*
 * Robolectric tests that drive the account screens from end to end. Each test builds an activity,
 * types into fields by id, clicks, and lets the main looper run so AppServer's replies arrive. It
 * then checks the toast shown, the next activity started, and what the server now accepts. The
 * helpers are static and package-visible, so other tests in the package can use them; idle() comes
 * from MainActivityTest.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.WebServer;

/** Login, phone code, register, avatar, forgotten and changed passwords against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void fresh() {
		// Several tests change demo's password; resetting before each test lets every test rely on
		// demo / 123456 logging in.
		AppServer.reset();
	}

	/**
	 * Builds and fully shows the activity, then idles, so work posted during start-up has run
	 * before the test reads the screen.
	 */
	static <T extends Activity> T start(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	/**
	 * Sets the text directly, with no key events, so the activity reads it from the field when the
	 * click comes.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks, lets the stand-in answer and returns the toast the user then sees. */
	static String click(Activity a, int id) {
		// Resetting first means a toast from an earlier step is never taken for this click's; null
		// comes back when the click shows none.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// Idling lets a request started by the click get its reply and show its toast before the
		// toast is read.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent next(Activity a, Class<?> expected) {
		// Fails with NullPointerException if nothing was started, and with an assertion if another
		// screen was. The intent is consumed, so the next call sees the one after it.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Whether name/pwd logs in on the server. */
	static boolean canLogin(String name, String pwd) {
		// A one-element array lets the anonymous handler hand back its result; the result stays
		// false if no reply arrives.
		final boolean[] ok = new boolean[1];
		// Logs in through MessageSender with no screen. Tests also call this, ignoring the result,
		// to be logged in before opening screens that need a user.
		MessageSender.login(new NetResponseHandler2() {
			public void receive(int what, boolean success, Intent data) {
				ok[0] = success;
			}
		}, 1, name, pwd);
		idle();
		return ok[0];
	}

	/**
	 * Opens the code screen with the phone typed in. In these tests mode 0 leads to registration
	 * and mode 1 to password recovery.
	 */
	private VerifyCodeActivity verify(int mode, String phone) {
		VerifyCodeActivity a = start(VerifyCodeActivity.class,
				new Intent().putExtra("mode", mode));
		type(a, R.id.sphone_num, phone);
		return a;
	}

	@Test
	public void guestStartIsSentToLogin() {
		// With no saved login, MainActivity must hand over to LoginActivity and finish itself.
		LoginResponseUtil.clear();
		CompassApp.reloginPrompted = false;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Also pins the manifest's launcher to MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, launch);
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginOpensMainAndKeepsTheSession() {
		LoginActivity a = start(LoginActivity.class, null);
		// Validation runs in order: empty account, then empty password, then the server's answer.
		// A wrong password must not open any screen.
		assertEquals("请输入用户名", click(a, R.id.login_btn));
		type(a, R.id.et_account, "demo");
		assertEquals("请输入密码", click(a, R.id.login_btn));
		type(a, R.id.et_password, "wrong1");
		assertEquals("用户名或密码错误", click(a, R.id.login_btn));
		assertNull(shadowOf(a).getNextStartedActivity());

		// The right password opens MainActivity, finishes the login screen and stores the display
		// name in UserSession.
		type(a, R.id.et_password, "123456");
		click(a, R.id.login_btn);
		next(a, MainActivity.class);
		assertTrue(a.isFinishing());
		assertEquals("演示用户", UserSession.getName());
	}

	@Test
	public void registrationClosesTheLoginScreen() {
		LoginActivity a = start(LoginActivity.class, null);
		click(a, R.id.txt_regist);
		// Register from the login screen opens the code screen in mode 0.
		assertEquals(0, next(a, VerifyCodeActivity.class).getIntExtra("mode", -1));
		// The login screen stays open behind registration until this broadcast closes it.
		a.sendBroadcast(new Intent("android.intent.action.FINISH_LOGIN"));
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void phoneCodeThenRegister() {
		// A 10-digit number is refused with the 11-digit message before any code is sent.
		VerifyCodeActivity v = verify(0, "1390000000");
		assertEquals("请输入正确的11位手机号码", click(v, R.id.identify_click));
		type(v, R.id.sphone_num, "13900000001");
		assertEquals("验证码已发送", click(v, R.id.identify_click));
		// After one second of clock time, the resend button shows the countdown at 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重发", ((TextView) v.findViewById(R.id.identify_click)).getText().toString());

		assertEquals("请输入验证码", click(v, R.id.setpass_next));
		String code = AppServer.get().lastSmsCode();
		// Picks a wrong code that is certain to differ from the one the server sent.
		type(v, R.id.identify_code, code.equals("111111") ? "222222" : "111111");
		assertEquals("验证码错误", click(v, R.id.setpass_next));
		type(v, R.id.identify_code, code);
		click(v, R.id.setpass_next);
		// The right code finishes the code screen and opens registration.
		next(v, RegistActivity.class);
		assertTrue(v.isFinishing());

		// Opened without extras, yet the account ends up with the verified phone, as asserted at
		// the end.
		RegistActivity r = start(RegistActivity.class, null);
		// Submit stays disabled until the agreement checkbox is ticked.
		assertFalse(r.findViewById(R.id.txt_submit).isEnabled());
		r.findViewById(R.id.checkbox_btn).performClick();
		assertTrue(r.findViewById(R.id.txt_submit).isEnabled());
		// Checks come in order: name present, name at least 4 long, password at least 6 long,
		// e-mail form, then the server's duplicate-name check. Each step fixes only the field that
		// failed.
		assertEquals("请输入用户名", click(r, R.id.txt_submit));
		type(r, R.id.et_full_name, "abc");
		type(r, R.id.ets_email, "new@mail.example");
		assertEquals("请输入长度不少于4位的用户名", click(r, R.id.txt_submit));
		type(r, R.id.et_full_name, "newuser");
		type(r, R.id.et_password, "12345");
		assertEquals("请输入长度不少于6位的密码", click(r, R.id.txt_submit));
		type(r, R.id.et_password, "abc123");
		type(r, R.id.ets_email, "newmail");
		assertEquals("请输入正确的邮箱", click(r, R.id.txt_submit));
		type(r, R.id.ets_email, "new@mail.example");
		type(r, R.id.et_full_name, "demo");
		assertEquals("用户名已存在", click(r, R.id.txt_submit));
		type(r, R.id.et_full_name, "newuser");
		// Success opens avatar setup and stores the mobile, and the new account can log in with
		// its password.
		assertEquals("注册成功", click(r, R.id.txt_submit));
		next(r, SetImgActivity.class);
		assertEquals("13900000001", UserSession.getMobile());
		assertTrue(canLogin("newuser", "abc123"));
	}

	@Test
	public void pictureCodeWhenTheServerAsksForIt() {
		// Three earlier code requests for this phone, with a null handler that ignores the
		// replies, make the server demand a picture code on the next one.
		for (int i = 0; i < 3; i++) {
			MessageSender.sendVerifyCode(null, 1, "13900000002");
		}
		VerifyCodeActivity v = verify(1, "13900000002");
		View captcha = v.findViewById(R.id.ll_captcha);
		// The picture-code row is hidden until the server asks for it.
		assertEquals(View.GONE, captcha.getVisibility());
		// The first click gets the demand and shows the row; later clicks check the picture code
		// before sending.
		click(v, R.id.identify_click);
		assertEquals(View.VISIBLE, captcha.getVisibility());
		assertEquals("请输入图片验证码", click(v, R.id.identify_click));
		type(v, R.id.et_captcha, "x");
		assertEquals("图片验证码错误", click(v, R.id.identify_click));
		// The right picture code sends the SMS and starts the resend countdown.
		type(v, R.id.et_captcha, AppServer.get().lastCaptcha());
		click(v, R.id.identify_click);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重发", ((TextView) v.findViewById(R.id.identify_click)).getText().toString());
	}

	@Test
	public void avatarIsUploadedAndSet() throws Exception {
		// WebServer is started here, ahead of the avatar upload this test makes.
		WebServer.start();
		// Logs in first, so the avatar is set for demo.
		canLogin("demo", "123456");
		SetImgActivity s = start(SetImgActivity.class, null);
		// Submitting before any avatar is chosen is refused.
		assertEquals("请选择头像", click(s, R.id.regist_submit));
		// before a pick, a tap on the avatar opens a blank viewer
		click(s, R.id.img_head_icon);
		start(ImgScanActivity.class, next(s, ImgScanActivity.class));
		File picked = new File(s.getCacheDir(), "face.jpg");
		// The picked file holds the bytes of the text "face" and is handed over as a file: Uri.
		Files.write(picked.toPath(), "face".getBytes("UTF-8"));
		click(s, R.id.regist_photo);
		// Answers the picker request as if the user chose that file, with RESULT_OK.
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// Waits until either an avatar id is set or a toast appears; asserting that no toast
		// appeared then shows the upload succeeded.
		MainActivityTest.waitFor(() -> s.avatarId != null || ShadowToast.getTextOfLatestToast() != null);
		assertNull(ShadowToast.getTextOfLatestToast());
		// a tap on the chosen avatar shows it full screen with the edit button
		click(s, R.id.img_head_icon);
		ImgScanActivity scan = start(ImgScanActivity.class, next(s, ImgScanActivity.class));
		// Once an avatar exists, the viewer shows its edit button.
		assertEquals(View.VISIBLE, scan.findViewById(R.id.img_scan_edite).getVisibility());
		click(s, R.id.regist_submit);
		next(s, MainActivity.class);
		// Submit stores the uploaded id as the session's avatar and opens MainActivity.
		assertEquals(s.avatarId, UserSession.getAvatarUrl());
	}

	@Test
	public void forgottenPasswordBySms() {
		ForgetPassActivity f = start(ForgetPassActivity.class, null);
		type(f, R.id.sphone_num, "13800000000");
		// While the server holds replies, the code request stays pending, so its progress dialog
		// is still up to be cancelled.
		AppServer.get().setHolding(true);
		f.findViewById(R.id.identify_click).performClick();
		f.progressDialog.cancel(); // cancelled by the user: no late timeout
		ShadowToast.reset();
		// Idles long enough for any pending timeout to fire; no toast may appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertNull(ShadowToast.getTextOfLatestToast());
		AppServer.get().setHolding(false);
		// With holding switched off, the same button now sends the code normally.
		click(f, R.id.identify_click);
		type(f, R.id.identify_code, AppServer.get().lastSmsCode());
		type(f, R.id.passWord_edit, "newpw1");
		type(f, R.id.passWord_edit_sure, "newpw2");
		// Mismatched new passwords are refused before anything is submitted.
		assertEquals("密码不一致,请重新输入", click(f, R.id.setpass_next));
		type(f, R.id.passWord_edit_sure, "newpw1");
		click(f, R.id.setpass_next);
		// The reset returns to login, and demo's new password works.
		next(f, LoginActivity.class);
		assertTrue(canLogin("demo", "newpw1"));
	}

	@Test
	public void findPasswordAfterThePhoneCode() {
		VerifyCodeActivity v = verify(1, "13800000000");
		click(v, R.id.identify_click);
		type(v, R.id.identify_code, AppServer.get().lastSmsCode());
		click(v, R.id.setpass_next);
		// Kept so that a second FindPassActivity can be started later with the same, already used,
		// code.
		Intent found = next(v, FindPassActivity.class);
		FindPassActivity f = start(FindPassActivity.class, found);
		// A one-character password fails the length rule.
		type(f, R.id.passWord_edit, "短");
		type(f, R.id.passWord_edit_sure, "短");
		assertEquals("密码长度至少6个字节,最多18个字节.", click(f, R.id.load_btn));
		type(f, R.id.passWord_edit, "found1");
		type(f, R.id.passWord_edit_sure, "found1");
		// Success opens MainActivity, and demo can now log in with the new password.
		assertEquals("找回成功", click(f, R.id.load_btn));
		next(f, MainActivity.class);
		assertTrue(canLogin("demo", "found1"));
		// the checked code is used up: a second try fails and its progress dialog closes
		FindPassActivity again = start(FindPassActivity.class, found);
		type(again, R.id.passWord_edit, "found2");
		type(again, R.id.passWord_edit_sure, "found2");
		assertEquals("验证码已失效,请重新获取", click(again, R.id.load_btn));
		// The progress dialog must close on failure as well.
		assertFalse(again.progressDialog.isShowing());
	}

	@Test
	public void failedCodeRepliesWithoutDataCloseTheDialogAndKeepTheScreen() {
		VerifyCodeActivity v = verify(0, "13900000001");
		click(v, R.id.identify_click);
		VerifyCodeResponseHandler handler = new VerifyCodeResponseHandler(v);
		// Failed replies with null data for the request codes 101, 100 and 104 must each close the
		// dialog without crashing and leave the screen open.
		for (int request : new int[] { 101, 100, 104 }) {
			handler.receive(request, false, null);
		}
		assertFalse(v.progressDialog.isShowing());
		assertFalse(v.isFinishing());
	}

	@Test
	public void changePassword() {
		canLogin("demo", "123456");
		ResetPassActivity r = start(ResetPassActivity.class, null);
		// Checks run in order: old password present, new passwords equal, no Chinese characters,
		// then the server.
		assertEquals("请输入原密码", click(r, R.id.load_btn));
		type(r, R.id.old_passWord_edit, "bad000");
		type(r, R.id.passWord_edit, "second");
		type(r, R.id.passWord_edit_sure, "secont");
		assertEquals("新密码不一致,请重新输入", click(r, R.id.load_btn));
		type(r, R.id.passWord_edit, "黄second");
		type(r, R.id.passWord_edit_sure, "黄second");
		assertEquals("密码不包括中文,请重新输入!", click(r, R.id.load_btn));
		type(r, R.id.passWord_edit, "second");
		type(r, R.id.passWord_edit_sure, "second");
		// bad000 is not demo's current password, so the server refuses the change.
		assertEquals("密码修改失败", click(r, R.id.load_btn));
		ShadowToast.reset();
		// A failed reply that carries no data must still show the failure toast.
		new ResetPassNetHandler(r).receive(0, false, null); // a reply without data
		assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
		type(r, R.id.old_passWord_edit, "123456");
		// With the right old password the change succeeds, the screen closes, and the new password
		// logs in.
		assertEquals("密码修改成功", click(r, R.id.load_btn));
		assertTrue(r.isFinishing());
		assertTrue(canLogin("demo", "second"));
	}
}
