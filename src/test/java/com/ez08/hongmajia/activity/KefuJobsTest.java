/*
 * Tests the service tab: chat with the agent, a note to the agent, and opening an account. Each
 * test starts with the demo user logged in on the main screen. The MessageService that the main
 * screen asked for is built by hand, because Robolectric only records started services.
 * ClassRoomJobsTest helpers drive the chat list and the photo upload, and AppServer plays the
 * agent side.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.ClassRoomJobsTest.await;
import static com.ez08.hongmajia.activity.ClassRoomJobsTest.bubble;
import static com.ez08.hongmajia.activity.ClassRoomJobsTest.idle;
import static com.ez08.hongmajia.activity.ClassRoomJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.service.MessageService;
import com.jalvirex.mobile.account.activitys.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/** The service tab, the chat with the agent and the message service, as a user tries them. */
@RunWith(RobolectricTestRunner.class)
public class KefuJobsTest {

	MainActivity main;

	/** The demo user on the main screen, on the service tab, with the message service running. */
	@Before
	public void openServiceTab() {
		ClassRoomJobsTest.login();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The main screen must have asked for MessageService. Creating it here lets pushed
		// messages be stored and shown.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MessageService.class, service).create();
		// seek switches the main screen to the service tab.
		main.findViewById(R.id.seek).performClick();
		idle();
	}

	KefuTalkActivity openChat() {
		main.findViewById(R.id.kefu_talk).performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(KefuTalkActivity.class, chat).setup().get();
	}

	@Test
	public void twoMessagesAndAPictureAreSentToTheAgentAndShown() throws Exception {
		// kefuTargetId must already hold the server's agent id before the chat opens.
		assertEquals(AppServer.get().agentId(), CompassApp.kefuTargetId);
		final KefuTalkActivity chat = openChat();
		assertEquals("小马客服", ((TextView) chat.findViewById(R.id.textView1)).getText().toString());
		EditText input = (EditText) chat.findViewById(R.id.cs_input);
		for (String text : new String[] { "你好", "[微笑]在吗" }) {
			input.setText(text);
			chat.findViewById(R.id.cs_send).performClick();
			idle();
		}
		final ListView list = (ListView) chat.findViewById(R.id.im_talk_lv);
		// This list has no header offset, so rows are read by plain position.
		assertEquals("你好", bubble(list, 0).getText().toString());
		TextView emotion = bubble(list, 1);
		assertEquals("[微笑]在吗", emotion.getText().toString());
		assertEquals(1, ((Spanned) emotion.getText()).getSpans(0, emotion.length(), ImageSpan.class).length);

		ClassRoomJobsTest.sendPhoto(chat);
		// The wait ends when cursor row 2, the picture, holds an http imageurl.
		await(() -> {
			Cursor c = ((CursorAdapter) list.getAdapter()).getCursor();
			return c.moveToPosition(2) && c.getString(c.getColumnIndex("imageurl")).startsWith("http");
		});
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.cs_right).findViewById(R.id.image).getVisibility());

		// the agent answers the user who wrote last
		assertTrue(AppServer.get().agentReply("您好,请讲"));
		idle();
		// The reply comes in through the running service and shows as row 3, on the left side of
		// the row.
		ViewGroup left = (ViewGroup) row(list, 3).findViewById(R.id.cs_left);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals("您好,请讲", ((TextView) left.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void aNoteToTheAgentIsAnswered() {
		main.findViewById(R.id.kefu_note).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's own view is the EditText for the note.
		EditText note = (EditText) shadowOf(dialog).getView();
		note.setText("请推荐入门课程");
		// The positive button sends the note, and the server's answer shows as a toast.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingAnAccountAsksFirstThenStartsTheModuleWithTheMobileNumber() {
		main.findViewById(R.id.kefu_open_account).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("开户", shadowOf(dialog).getTitle().toString());
		// Here the negative button confirms the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Two rounds: the first follows the confirmation, and the second follows a plain tap,
		// which must open the module without asking.
		for (int i = 0; i < 2; i++) {
			Intent home = shadowOf(main).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
			ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
			// The user's mobile number is put on the clipboard before the module starts.
			assertEquals("13800000000", clip.getText().toString());
			// an account once begun opens the module at once
			main.findViewById(R.id.kefu_open_account).performClick();
			idle();
		}
	}
}
