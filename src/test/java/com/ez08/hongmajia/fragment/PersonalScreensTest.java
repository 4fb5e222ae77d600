/*
 * Drives the Me tab of MainActivity and the PersonalActivity profile screen under Robolectric,
 * with AppServer and WebServer answering the requests. Each test logs in through
 * MainActivityTest.login, builds MainActivity, clicks the me tab and reads the PersonalFragment
 * from the private personalFragment field by reflection. The helpers click views, confirm dialogs
 * and feed gallery results, and always idle the main looper before they read the latest toast or
 * the newest started intent. UserSession is the shared state each test checks after each step. The
 * update test also reads the "viewpager" preferences that the activity's start writes.
 */
package com.ez08.hongmajia.fragment;

import static com.ez08.hongmajia.activity.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.activity.MainActivity;
import com.ez08.hongmajia.activity.MainActivityTest;
import com.ez08.hongmajia.activity.PersonalActivity;
import com.ez08.hongmajia.activity.ResetPassActivity;
import com.ez08.hongmajia.autoupdate.updateModule.AutoUpdateActivity;
import com.ez08.hongmajia.autoupdate.updateModule.UpdateRequest;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.WebServer;

/** The Me tab and the profile settings screen, against the server and image stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
	/**
	 * Kept so the logout test can destroy the activity and then check that its broadcast receivers
	 * are gone.
	 */
	ActivityController<MainActivity> mainController;
	MainActivity main;
	PersonalFragment me;

	@Before
	public void openMeTab() throws Exception {
		// Logging in before setup means MainActivity starts with a session already held in
		// UserSession.
		MainActivityTest.login();
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		// Runs the work the start posted to the main looper, so the tab bar is ready before the
		// click.
		idle();
		main.findViewById(R.id.me).performClick();
		idle();
		// The fragment is reached through the private field because the tests need its nameText
		// and headIcon views.
		Field f = MainActivity.class.getDeclaredField("personalFragment");
		f.setAccessible(true);
		me = (PersonalFragment) f.get(main);
	}

	/**
	 * Drains the started-activity queue and returns the newest intent, or null when nothing
	 * started. Because it drains the queue, the next call sees only activities started after this
	 * one.
	 */
	static Intent last(Activity a) {
		Intent i, last = null;
		while ((i = shadowOf(a).getNextStartedActivity()) != null) {
			last = i;
		}
		return last;
	}

	/**
	 * Resets the toast record first, so the returned text belongs to this click alone, or is null
	 * if the click showed no toast.
	 */
	private String clickMe(int id) {
		ShadowToast.reset();
		me.getView().findViewById(id).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks face bytes from the gallery for the screen that opened the chooser. */
	private void pickFromGallery(Activity host) throws Exception {
		// Item 1 of the chooser dialog is the gallery choice; picking it starts an activity for
		// result, which is answered below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// A small real file in the host's cache folder gives the upload actual bytes to send.
		File face = new File(host.getCacheDir(), "face.jpg");
		Files.write(face.toPath(), "face".getBytes("UTF-8"));
		// Resetting here makes the wait below end on the upload's own toast and not on an earlier
		// one.
		ShadowToast.reset();
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
		// The upload's toast does not appear after a single idle, so the helper waits through
		// MainActivityTest.waitFor until a toast is recorded.
		MainActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	/** Types into the edit dialog of a settings row and confirms it. */
	private String edit(PersonalActivity p, int row, String text) {
		// Clicking the row opens its edit dialog, and the newest AlertDialog is taken to be that
		// dialog.
		p.findViewById(row).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.et_content)).setText(text);
		// Reset before confirming, so the returned toast is the answer to this edit.
		ShadowToast.reset();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsTheUserItsLinksAndLogsOut() {
		// Besides the name, the tab must register exactly one headchange receiver while it is
		// alive. The exit checks below then require that destroy leaves none registered.
		assertEquals("演示用户", me.nameText.getText().toString());
		assertEquals(1, receivers("headchange"));
		assertEquals("卡号:" + UserSession.getCardNumber(),
				((TextView) me.getView().findViewById(R.id.txt_phone)).getText().toString());
		clickMe(R.id.message_remind);
		assertEquals(ResetPassActivity.class.getName(), last(main).getComponent().getClassName());

		// Exit must start LoginActivity, finish MainActivity and clear the session name to an
		// empty string.
		clickMe(R.id.exit);
		assertEquals(LoginActivity.class.getName(), last(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", UserSession.getName());
		mainController.destroy();
		assertEquals(0, receivers("headchange") + receivers("namechange"));
	}

	@Test
	public void updateCheckReadsWhatTheStartFetched() throws Exception {
		// the start asked the web host, whose data offers 1.1
		SharedPreferences prefs = main.getSharedPreferences("viewpager", 0);
		// The fetch that starts with the activity stores its result under updateresult; clicking
		// before it lands would test the empty case instead.
		MainActivityTest.waitFor(() -> !prefs.getString("updateresult", "").isEmpty());
		clickMe(R.id.software_update);
		// The update screen starts only after posted work runs, so the looper is advanced a second
		// before the last intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent up = last(main);
		assertEquals(AutoUpdateActivity.class.getName(), up.getComponent().getClassName());
		assertEquals("1.1", ((UpdateRequest) up.getSerializableExtra("up")).getVersion());
		// the version decides, part by part, a missing part counting as 0
		prefs.edit().putString("updateresult", "{\"date\":\"2015-06-01\",\"version\":\"1\"}").commit();
		assertEquals("红马甲1.0 已是最新版本", clickMe(R.id.software_update));
		// Version 1.0.1 against 1.0: the first two parts are equal and the third, 1, beats a
		// missing 0, so AutoUpdateActivity opens with version 1.0.1.
		prefs.edit().putString("updateresult", "{\"version\":\"1.0.1\"}").commit();
		clickMe(R.id.software_update);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("1.0.1", ((UpdateRequest) last(main).getSerializableExtra("up")).getVersion());

		// a start without the web host leaves nothing to read
		prefs.edit().clear().commit();
		// With the preferences cleared and WebServer stopped, a fresh start stores nothing; the
		// sleep gives its failing fetch time to finish.
		WebServer.stop();
		Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(300);
		assertEquals("无法获取升级信息", clickMe(R.id.software_update));
		// Restarted because WebServer is shared, and later tests expect it to be running.
		WebServer.start();
	}

	/**
	 * Counts the receivers registered on the application that match a bare intent with this
	 * action. This is how the test sees whether the Me tab registered or unregistered its
	 * broadcasts.
	 */
	private static int receivers(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
	}

	@Test
	public void avatarChangedFromTheMeTab() throws Exception {
		String before = UserSession.getAvatarUrl();
		clickMe(R.id.img_head_icon);
		pickFromGallery(main);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The URL must change and must point at the image host's upload path, which shows the
		// session took the uploaded picture's address.
		assertNotEquals(before, UserSession.getAvatarUrl());
		assertTrue(UserSession.getAvatarUrl().startsWith("http://img.stocks.example/i/"));
		// the Me tab shows the uploaded picture
		MainActivityTest.waitFor(() -> shadowOf(me.headIcon.getDrawable()).getCreatedFromResId() == -1);
	}

	@Test
	public void profileEditsShowOnTheMeTab() throws Exception {
		clickMe(R.id.txt_name);
		Intent edit = last(main);
		assertEquals(PersonalActivity.class.getName(), edit.getComponent().getClassName());
		// Building PersonalActivity from the intent the Me tab sent gives it the same extras a
		// real launch would.
		PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, edit).setup().get();
		idle();
		assertEquals("13800000000", text(p, R.id.txt_mobile));
		assertEquals("demo@mail.example", text(p, R.id.txt_email));

		// Seven characters fail a 20 limit, so the limit does not count one per Chinese character.
		assertEquals("请输入长度不超过20位的用户名", edit(p, R.id.tr_user_name, "一二三四五六七"));
		// A space and a hyphen fail the character check even though the length is fine.
		assertEquals("用户名只包含中文、字母、数字组成,请重新输入!", edit(p, R.id.tr_user_name, "a b-c"));
		p.findViewById(R.id.tr_user_name).performClick();
		EditText name = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_content);
		// Setting 37 characters shows the at-limit toast at once, and the field keeps only 36, so
		// the cap applies while typing, before the dialog is confirmed.
		name.setText("1234567890123456789012345678901234567");
		assertEquals("长度达到上限", ShadowToast.getTextOfLatestToast());
		assertEquals(36, name.length());
		// Two renames in a row check that a second edit also reaches both the row text and the Me
		// tab's nameText.
		assertEquals("设置成功", edit(p, R.id.tr_user_name, "黄小明"));
		assertEquals("设置成功", edit(p, R.id.tr_user_name, "王小明"));
		assertEquals("王小明", text(p, R.id.txt_user_name));
		assertEquals("王小明", me.nameText.getText().toString());

		// Without an @ the address is refused on the screen; the server is never asked.
		assertEquals("请输入正确的邮箱!", edit(p, R.id.tr_email, "wang.mail.example"));
		assertEquals("设置成功", edit(p, R.id.tr_email, "wang@mail.example"));
		assertEquals("wang@mail.example", text(p, R.id.txt_email));
		// a change the server refuses shows its reason and keeps the email
		assertEquals("邮箱格式不正确", edit(p, R.id.tr_email, "wang@mail"));
		assertEquals("wang@mail.example", text(p, R.id.txt_email));
		assertEquals("wang@mail.example", UserSession.getEmail());
		// a reply without data shows the failure
		Field handler = PersonalActivity.class.getDeclaredField("userInfoHandler");
		handler.setAccessible(true);
		((NetResponseHandler2) handler.get(p)).receive(1002, false, null);
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());

		p.findViewById(R.id.tr_sex).performClick();
		ListView sexes = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv);
		// Position 1 of the sex list is 女, which is stored in UserSession as sex code 1.
		sexes.performItemClick(null, 1, 1);
		idle();
		assertEquals("女", text(p, R.id.txt_sex));
		assertEquals(1, UserSession.getSex());

		String before = UserSession.getAvatarUrl();
		p.findViewById(R.id.tr_head_icon).performClick();
		pickFromGallery(p);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals(before, UserSession.getAvatarUrl());
		// An avatar change from this screen must not overwrite the name edited above.
		assertEquals("王小明", text(p, R.id.txt_user_name));
	}

	@Test
	public void anExpiredSessionSendsTheProfileScreenToLogin() {
		// After reset the server no longer knows the login's session, so the profile request
		// fails. Both the new screen and MainActivity must finish as LoginActivity starts.
		AppServer.reset();
		PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		idle();
		assertEquals(LoginActivity.class.getName(), last(p).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(p.isFinishing());
	}
}
