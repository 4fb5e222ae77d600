/*
 * Tries the class list, the live room, the course schedule and the video list the way a user
 * would, under Robolectric against AppServer and WebServer. Each test logs in first through the
 * same call the login screen makes. It then clicks real views and drains the main looper with
 * idle, so replies and posted work land before the asserts. The helpers are static so the other
 * test classes reuse them: await polls for background work, row builds a list row from the
 * adapter, and sendPhoto walks the "+" panel into the camera.
 */
package com.ez08.hongmajia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.fragment.VideoFragment;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.support.net.NetResponseHandler2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.WebServer;

/** The classes tab, the live room, the course schedule and the video pages, as a user tries them. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomJobsTest {

	/**
	 * Replies to requests and handler messages are only handled when the main looper runs. Without
	 * this, an assert would still see the state from before the reply.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds (a background upload or player thread is involved). */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// This allows up to 200 rounds of 25 ms plus an idle, about 5 seconds. The condition is
		// checked before each sleep, so one that already holds costs nothing.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			idle();
		}
		// Checked once more so that a timeout fails the test instead of returning quietly.
		assertTrue(condition.call());
	}

	/** Logs the demo user in, as the login screen does. */
	static void login() {
		AppServer.reset();
		WebServer.start();
		// The anonymous handler can only write into an effectively final local, so the reply is
		// kept in a one-slot array.
		final Intent[] reply = new Intent[1];
		MessageSender.login(new NetResponseHandler2() {
			@Override
			public void receive(int what, boolean ok, Intent data) {
				reply[0] = data;
			}
		}, 1002, "demo", "123456");
		// The handler runs only while the looper is drained, so reply[0] is still null before
		// this.
		idle();
		// Saving the answer as the login screen does lets later screens find a logged-in user.
		LoginResponseUtil.save(reply[0]);
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row from current data. Positions
		// count header views too, so callers add getHeaderViewsCount.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the own (right) bubble of a chat row. */
	static TextView bubble(ListView list, int position) {
		// cs_right is the side for the user's own messages, and text is the bubble inside it.
		return (TextView) ((ViewGroup) row(list, position).findViewById(R.id.cs_right)).findViewById(R.id.text);
	}

	/** Takes a photo through the "+" panel, as the user does, and waits for the upload. */
	static void sendPhoto(Activity activity) {
		activity.findViewById(R.id.im_talk_iv_add_more).performClick();
		GridView plus = (GridView) activity.findViewById(R.id.plus_layout);
		assertEquals(View.VISIBLE, plus.getVisibility());
		// Entry 0 of the plus grid is the photo entry. It opens the chooser dialog, where item 0
		// is the camera.
		plus.performItemClick(plus.getAdapter().getView(0, null, plus), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The result only begins the upload, so callers must await the stored http address
		// afterwards.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
	}

	/**
	 * Set by enterRoom.
	 */
	ClassRoomActivity room;
	/**
	 * Kept so a test can take the room through pause, stop and destroy.
	 */
	ActivityController<ClassRoomActivity> controller;

	@Before
	public void setUp() {
		login();
	}

	void enterRoom() {
		// The room reads its id and title from the "roomid" and "roomname" extras. r1 is the open
		// room of the class list.
		controller = Robolectric.buildActivity(ClassRoomActivity.class,
				new Intent().putExtra("roomid", "r1").putExtra("roomname", "早盘直播间")).setup();
		// Idle before get, so the room's enter request has been answered.
		idle();
		room = controller.get();
	}

	@Test
	public void classListEntersTheOpenRoomAndTheLockedOneOnlyWithItsPassword() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.my_class).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.my_class_lv);
		int first = list.getHeaderViewsCount();
		// The adapter count includes header and footer views, which leaves two data rows: the open
		// room and the locked one.
		assertEquals(first + 2 + list.getFooterViewsCount(), list.getAdapter().getCount());
		View open = row(list, first);
		assertEquals("早盘直播间", text(open, R.id.time_name));
		assertEquals("直播中", text(open, R.id.class_living));

		// A tap on the open room starts it at once, with no password dialog.
		open.performClick();
		idle();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassRoomActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("r1", started.getStringExtra("roomid"));

		// The first password is refused and starts nothing, and the second opens r2. After the
		// loop the latest toast is still the refusal, since the right password shows none. The
		// null check at the end proves there was only one start.
		for (String pwd : new String[] { "1234", "8888" }) {
			row(list, first + 1).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.et_content)).setText(pwd);
			// Here the password is submitted with the dialog's negative button.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}
		assertEquals("房间密码错误", ShadowToast.getTextOfLatestToast());
		started = shadowOf(main).getNextStartedActivity();
		assertEquals("r2", started.getStringExtra("roomid"));
		assertEquals("VIP策略室", started.getStringExtra("roomname"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void textWithAnEmotionAndAPictureAreSentAndShownInTheRoom() throws Exception {
		enterRoom();
		assertEquals("早盘直播间", room.roomNameView.getText().toString());
		assertEquals("直播中", room.liveStateView.getText().toString());
		((EditText) room.findViewById(R.id.cs_input)).setText("大家好[微笑]");
		room.findViewById(R.id.cs_send).performClick();
		idle();
		final ListView list = (ListView) room.findViewById(R.id.lv);
		int first = list.getHeaderViewsCount();
		TextView shown = bubble(list, first);
		assertEquals("大家好[微笑]", shown.getText().toString());
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);

		sendPhoto(room);
		final int second = first + 1;
		// The picture row shows up before its upload ends. The wait ends only when the cursor's
		// row 1 has an imageurl starting with http. Cursor positions have no header offset, unlike
		// list positions.
		await(() -> list.getAdapter().getCount() > second
				&& ((room.chatAdapter.getCursor().moveToPosition(1))
						&& room.chatAdapter.getCursor().getString(
								room.chatAdapter.getCursor().getColumnIndex("imageurl")).startsWith("http")));
		View picture = row(list, second).findViewById(R.id.cs_right).findViewById(R.id.image);
		assertEquals(View.VISIBLE, picture.getVisibility());
		// a tap on the picture opens it full screen
		picture.performClick();
		// Robolectric only records the started intent, so it is replayed into a new
		// ImgScanActivity.
		ImgScanActivity scan = Robolectric.buildActivity(ImgScanActivity.class,
				shadowOf(room).getNextStartedActivity()).setup().get();
		// The room holds one picture, so the index reads 1/1.
		assertEquals("1/1", text(scan, R.id.index));
		assertTrue(scan.imageIds[0].startsWith("http"));
	}

	@Test
	public void liveAudioPlaysWithTheRoomAndStopsOnThePlayButtonACallAndLeaving() throws Exception {
		enterRoom();
		// player is static, so it can still be read after the room is gone. Playback starts
		// without any tap.
		await(() -> ClassRoomActivity.player != null && ClassRoomActivity.player.isPlaying());
		// living_start toggles: this click pauses, and the next one resumes.
		room.findViewById(R.id.living_start).performClick();
		idle();
		assertFalse(ClassRoomActivity.player.isPlaying());
		room.findViewById(R.id.living_start).performClick();
		await(() -> ClassRoomActivity.player.isPlaying());
		// a phone call pauses the audio, and it plays again once the call ends
		TelephonyManager phone = (TelephonyManager) room.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call must pause the audio, and going back to idle must resume it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		idle();
		assertFalse(ClassRoomActivity.player.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		await(() -> ClassRoomActivity.player.isPlaying());
		// Leaving the room must null the static player and unregister the ROOM_LIVING receiver.
		controller.pause().stop().destroy();
		idle();
		assertNull(ClassRoomActivity.player);
		assertTrue(shadowOf(room.getApplication()).getReceiversForIntent(new Intent("ROOM_LIVING")).isEmpty());
		// a call ending after the room was left plays nothing
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		idle();
		Thread.sleep(200);
		assertNull(ClassRoomActivity.player);
	}

	@Test
	public void aCheckRunningAfterTheNextCourseStartAsksForTheRoomOnce() {
		enterRoom();
		// A lastTime two minutes in the past makes the check see the next course start as already
		// passed.
		room.lastTime = System.currentTimeMillis() - 120000; // the check ran late
		// Run directly rather than waiting for the handler to call it.
		room.nextCourseCheck.run();
		// Expected: message 0 is queued to ask for the room, and the check is not posted again, so
		// the room is asked for only once.
		assertTrue(room.uiHandler.hasMessages(0));
		assertFalse(room.uiHandler.hasCallbacks(room.nextCourseCheck));
	}

	@Test
	public void aCourseIsFollowedUnfollowedAndDescribedFromTheSchedule() {
		enterRoom();
		// The schedule is opened by replaying the recorded intent into AdvanceActivity.
		room.findViewById(R.id.room_advance).performClick();
		Intent intent = shadowOf(room).getNextStartedActivity();
		AdvanceActivity schedule = Robolectric.buildActivity(AdvanceActivity.class, intent).setup().get();
		idle();
		ListView list = (ListView) schedule.findViewById(R.id.my_class_lv);
		int first = list.getHeaderViewsCount();
		View course = row(list, first);
		assertEquals("早盘直播间", text(course, R.id.advance_group_name));
		assertEquals("早盘解读", text(course, R.id.advance_title));
		// The labels are listed in click order: the first click follows the course, the second
		// unfollows it. After each click the room header must show the same label as the schedule
		// row.
		for (String label : new String[] { "取消关注", "关注" }) {
			row(list, first).findViewById(R.id.advance_follow).performClick();
			idle();
			assertEquals(label, text(row(list, first), R.id.advance_follow));
			// the room's header follows the schedule
			assertEquals(label, text(room.header, R.id.salon_living_goto));
		}
		// a room that was left no longer follows the schedule
		controller.pause().stop().destroy();
		// After destroy, this click changes only the schedule. The header keeps the label from the
		// second click.
		row(list, first).findViewById(R.id.advance_follow).performClick();
		idle();
		assertEquals("关注", text(room.header, R.id.salon_living_goto));
		// The second schedule row is another course, and its description opens in
		// LivingDesActivity.
		row(list, first + 1).performClick();
		LivingDesActivity des = Robolectric.buildActivity(LivingDesActivity.class,
				shadowOf(schedule).getNextStartedActivity()).setup().get();
		assertEquals("午间复盘", text(des, R.id.living_state));
		assertEquals("上午走势回顾", text(des, R.id.class_living_content));
	}

	@Test
	public void videoListPagesAndOpensTheVideoPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.my_class).performClick();
		idle();
		main.findViewById(R.id.txt_vedio).performClick();
		idle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
		// position 1 is the video page.
		Fragment page = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.second_pager + ":1");
		ListView list = (ListView) page.getView().findViewById(R.id.video_lv);
		int first = list.getHeaderViewsCount();
		// The first page holds 10 videos, counting data rows only.
		assertEquals(10, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		((VideoFragment) page).onLoadMore();
		idle();
		int count = list.getAdapter().getCount() - first - list.getFooterViewsCount();
		assertEquals(12, count);
		View last = row(list, first + 11);
		assertEquals("复盘的方法", text(last, R.id.time_name));

		// The position includes the headers, matching what the list's click listener receives.
		list.performItemClick(last, first + 11, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals("复盘的方法", text(video, R.id.page_name));
		assertEquals("http://app.example/video/v12.php", shadowOf(video.webView).getLastLoadedUrl());
	}

	/**
	 * Overload for an activity root, since an Activity is not a View.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
