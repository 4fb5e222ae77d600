/*
 * Turns a room-list reply into the classroom screen's state. It parses every entry under "list"
 * into items, finds the room under "roomlist" whose id equals the activity's roomId, attaches the
 * matching items and stores that room in the shared static currentRoom. The first reply for a new
 * room builds the chat cursor, adapter and header; later replies only rebind the header items. It
 * then sets the room name, start button and live status from the first item, takes liveUrl from
 * it, and broadcasts that URL.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.ChatCursorAdapter;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.ez08.support.util.EzValue;
import com.ez08.tools.IntentTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the room list response (request 1001 and the heartbeat 11111); other ids and
 * timeouts do nothing.
 */
class ClassRoomListHandler extends NetResponseHandler2 {

	final ClassRoomActivity activity;

	ClassRoomListHandler(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void receive(int requestId, boolean succeed, Intent data) {
		switch (requestId) {
		case 1001:
		case 11111:
			// currentRoom is cleared first, so a reply with no matching room leaves it null, and
			// the screen falls through to the no-live branch below.
			activity.hasRoomData = true;
			ClassRoomActivity.currentRoom = null;

			// Every item under "list" is collected before rooms are read, because each matching
			// room must pick its items from the full list.
			List<AttentionItem> many = new ArrayList<AttentionItem>();
			if (data != null) {
				EzValue list = IntentTools.safeGetEzValueFromIntent(data,
						"list");

				if (list != null) {
					EzMessage[] messages = list.getMessages();

					if (messages != null && messages.length > 0) {

						for (int i = 0; i < messages.length; i++) {
							many.add(activity.parseEntity(messages[i]));
						}

					}
				}
				EzValue roomList = IntentTools.safeGetEzValueFromIntent(data,
						"roomlist");

				if (roomList != null) {
					EzMessage[] rooms = roomList.getMessages();

					if (rooms != null && rooms.length > 0) {
						for (int i = 0; i < rooms.length; i++) {
							CategoryInfo category = activity.parseRoom(rooms[i]);

							// If more than one room entry carries roomId, each gets its matching
							// items, and the last one processed ends up as currentRoom.
							if (category.getId().equals(activity.roomId)) {
								// An item is attached to the room when its room id equals the
								// room's id.
								for (int k = 0; k < many.size(); k++) {
									if (TextUtils.equals(many.get(k).getRoomId(),
											category.getId())) {
										category.addItem(many.get(k));
									}
								}

								ClassRoomActivity.currentRoom = category;
							}
						}
					}
				}

				if (ClassRoomActivity.currentRoom != null) {

					// isNewRoom makes this setup run once. Any old cursor is closed before a fresh
					// query replaces it, and isNewRoom is cleared after either branch.
					if (activity.isNewRoom) {
						if (activity.cursor != null) {
							activity.cursor.close();
						}

						activity.dbHelper = ChatDatabase.getInstance(activity
								.getApplicationContext());

						activity.cursor = activity.queryMessages();

						activity.chatAdapter = new ChatCursorAdapter(
								activity,
								activity.cursor,
								"mTargetName",
								ClassRoomActivity.currentRoom.getId(),
								"mTargetImageId", 0);
						activity.chatAdapter.setServiceType(1);
						activity.header.bindItems(ClassRoomActivity.currentRoom
								.getItems());
						// The header is added before setAdapter, because older Android versions
						// let ListView accept header views only before an adapter is set.
						activity.messageList.addHeaderView(activity.header);
						activity.messageList
								.setAdapter(activity.chatAdapter);

						// Scrolls to the last row, with the header counted, so the newest message
						// shows; for example, a header plus 5 messages gives count 6 and selection
						// 5.
						if (activity.messageList.getCount() > 0) {
							activity.messageList
									.setSelection(activity.messageList
											.getCount() - 1);
						}
					} else {
						activity.header.bindItems(ClassRoomActivity.currentRoom
								.getItems());
					}
					activity.isNewRoom = false;
				}
			}

			// The status text comes from the first item's start and end times. With no room or no
			// items, the button is hidden and the fixed text, the activity's roomName and the
			// lable_item_style color are shown instead.
			if (ClassRoomActivity.currentRoom != null
					&& ClassRoomActivity.currentRoom.getItems() != null
					&& ClassRoomActivity.currentRoom.getItems().size() != 0) {
				activity.roomNameView.setText(ClassRoomActivity.currentRoom
						.getName());
				activity.startButton.setVisibility(View.VISIBLE);
				activity.liveStateView.setTextColor(activity.getResources()
						.getColor(R.color.red));
				activity.liveStateView.setText(activity.describeStatus(
						ClassRoomActivity.currentRoom.getItems().get(0).getStartTime(),
						ClassRoomActivity.currentRoom.getItems().get(0).getEndTime()));
			} else {
				activity.startButton.setVisibility(View.GONE);
				activity.liveStateView.setText("暂无直播");
				activity.roomNameView.setText(activity.roomName);
				activity.liveStateView.setTextColor(activity.getResources()
						.getColor(R.color.lable_item_style));
			}

			if (ClassRoomActivity.currentRoom != null
					&& ClassRoomActivity.currentRoom.getItems() != null
					&& ClassRoomActivity.currentRoom.getItems().size() > 0) {
				// When there is no room or no item, liveUrl keeps its previous value.
				activity.liveUrl = ClassRoomActivity.currentRoom.getItems().get(0)
						.getUrl();
				// Only with a second item: its start time becomes lastTime, and nextCourseCheck is
				// scheduled for 60000 ms (1 minute) later.
				if (ClassRoomActivity.currentRoom.getItems().size() > 1) {
					activity.lastTime = ClassRoomActivity.currentRoom.getItems().get(1)
							.getStartTime();

					// No earlier post is removed first, so each such reply adds another pending
					// nextCourseCheck.
					activity.liveStateView.postDelayed(activity.nextCourseCheck,
							60000);
				}
			}

			// Sent on every room reply, even when data is null and liveUrl was not updated.
			activity.broadcastLiveUrl();
			break;
		}

	}

	/**
	 * Timeouts are ignored, so the screen stays as the last reply left it.
	 */
	@Override
	public void timeout(int requestId) {

	}

}
