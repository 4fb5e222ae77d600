/*
 * Checks the smaller rules the room and chat screens rest on by calling members of
 * ClassRoomActivity, KefuTalkActivity and MessageService directly, not through clicks. It covers
 * how a room's start time becomes a countdown text and how a message time becomes a numeric key.
 * It also checks which parts of the room reply are kept, and how the message service stores pushed
 * messages and broadcasts them. Tests that need the server reuse the login and idle helpers of
 * ClassRoomJobsTest.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.ClassRoomJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.service.MessageService;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.AppServer;

/** The rules the room and chat jobs rest on: status texts, time keys, parsing, storing, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomRulesTest {

	@Test
	public void roomStatusTextCountsDownInTheLargestWholeUnit() {
		// Built but not set up, since describeStatus needs no lifecycle.
		ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class).get();
		long now = System.currentTimeMillis(), min = 60000L, day = 24 * 60 * min;
		assertEquals("直播中", room.describeStatus(now - min, now + 60 * min));
		// The live text is expected both when now lies between start and end and when the end has
		// already passed, even with a start still ahead.
		assertEquals("直播中", room.describeStatus(now + 60 * min, now - min));
		// The countdown is cut down to whole units: 100000 ms / 60000 gives 1 minute.
		assertEquals("1分钟后即将开始", room.describeStatus(now + 100000, now + 60 * min));
		assertEquals("10分钟后即将开始", room.describeStatus(now + 10 * min + 5000, now + 60 * min));
		// 90 minutes reads as 1 hour, not 1.5, because the largest whole unit wins.
		assertEquals("1小时后即将开始", room.describeStatus(now + 90 * min, now + 200 * min));
		assertEquals("2天后即将开始", room.describeStatus(now + 2 * day + min, now + 3 * day));
		assertEquals("1月后即将开始", room.describeStatus(now + 45 * day, now + 46 * day));
		// 400 days ahead is past every unit the text uses, so it is empty.
		assertEquals("", room.describeStatus(now + 400 * day, now + 401 * day));
	}

	@Test
	public void messageKeysAreTheLocalTimeToTheSecond() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Calendar months count from zero, so 11 is December.
		c.set(2014, 11, 3, 9, 5, 7);
		c.set(java.util.Calendar.MILLISECOND, 999);
		// The key has the digits year, month, day, hour, minute and second, and the 999 ms are
		// dropped, not rounded.
		assertEquals(20141203090507L, ClassRoomActivity.formatTime(c.getTimeInMillis()));
		assertEquals(20141203090507L, KefuTalkActivity.timeToKey(c.getTimeInMillis()));
	}

	@Test
	public void roomReplyKeepsOnlyThisRoomWithItsOwnCoursesAndTheHeartbeatRefreshesIt() {
		ClassRoomJobsTest.login();
		// r2 is the locked room. Entering it by id here skips the password.
		ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
				new Intent().putExtra("roomid", "r2")).setup().get();
		idle();
		assertEquals("r2", ClassRoomActivity.currentRoom.getId());
		assertEquals("VIP策略室", ClassRoomActivity.currentRoom.getName());
		// The reply is expected to keep one course, the one that belongs to r2.
		assertEquals(1, ClassRoomActivity.currentRoom.getItems().size());
		assertEquals("c3", ClassRoomActivity.currentRoom.getItems().get(0).getId());
		assertEquals("张老师", ClassRoomActivity.currentRoom.getItems().get(0).getHost());
		assertEquals("http://live.stocks.example/r2", room.liveUrl);

		// Cleared so that a restored name can only come from the refresh.
		room.roomNameView.setText("");
		// Run directly, in place of the next heartbeat.
		room.refreshTask.run();
		idle();
		assertEquals("VIP策略室", room.roomNameView.getText().toString());
	}

	@Test
	public void serviceStoresPushedMessagesAndTellsTheChatOrTheRoom() {
		ClassRoomJobsTest.login();
		// Joining r1 first lets room pushes for r1 reach this user. The reply is ignored.
		MessageSender.enterClassRoom(new NetResponseHandler2() {
			@Override
			public void receive(int what, boolean ok, Intent data) {
			}
		}, 1007, "r1", null);
		idle();
		// Only created, which is enough for it to listen for pushes here.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		String me = AppServer.get().userId("demo");

		assertTrue(AppServer.get().sendMessage(AppServer.get().agentId(), me, "您好"));
		// The room body wraps an image address in znz markers. The service is expected to store an
		// empty msg and put the address in imageurl.
		assertTrue(AppServer.get().sendToRoom("r1", "王老师", "{znzhttp://img.stocks.example/i/1.pngznz}"));
		idle();
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		// Exactly one broadcast of each kind: one for the chat and one for the room.
		assertEquals(1, java.util.Collections.frequency(actions, "im.action.message.received"));
		assertEquals(1, java.util.Collections.frequency(actions, "im.action.message.received.room"));

		ChatDatabase db = ChatDatabase.getInstance(app);
		Cursor c = db.queryMessages(AppServer.get().agentId());
		assertTrue(c.moveToLast());
		assertEquals("您好", c.getString(c.getColumnIndex("msg")));
		// The pushed text is expected to be stored with type 0.
		assertEquals(0, c.getInt(c.getColumnIndex("type")));
		c = db.queryRoomMessages("r1");
		assertTrue(c.moveToLast());
		assertEquals("", c.getString(c.getColumnIndex("msg")));
		assertEquals("http://img.stocks.example/i/1.png", c.getString(c.getColumnIndex("imageurl")));

		// This broadcast is expected to make the service stop itself.
		app.sendBroadcast(new Intent("ez08.im.service.stop"));
		idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// once gone, it takes no more messages
		service.destroy();
		AppServer.get().sendMessage(AppServer.get().agentId(), me, "还在吗");
		idle();
		// The count stays 1, so the destroyed service stored nothing more.
		assertEquals(1, db.queryMessages(AppServer.get().agentId()).getCount());
	}
}
