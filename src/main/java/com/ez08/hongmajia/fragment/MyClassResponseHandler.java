/*
 * Turns network replies for the class list into screen state on MyClassFragment. receive drops
 * replies when the fragment has no activity or there is no data. It handles a forced re-login
 * before it looks at the request code. For 1001 the courses are parsed first so that each room can
 * collect the courses whose roomid matches its id. Timeouts and lost connections share one path,
 * which shows a toast and stops the pull refresh.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.activity.ClassRoomActivity;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.ez08.support.util.EzValue;
import com.ez08.tools.IntentTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of the class list: 1001 fills the list (rooms from "roomlist", each with its courses
 * from "list"); 1007 enters the chosen room or shows the server's tips.
 */
class MyClassResponseHandler extends NetResponseHandler2 {

	final MyClassFragment fragment;

	MyClassResponseHandler(MyClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void receive(int requestCode, boolean success, Intent data) {
		// A detached fragment has no activity for toasts or for starting screens, so late replies
		// are dropped.
		if (fragment.getActivity() == null || data == null) {
			return;
		}
		// errcode -1 with exactly this message sends the finish broadcast and opens the login
		// screen; the request code is never examined.
		if (data.getIntExtra("errcode", 0) == -1 && TextUtils.equals(data.getStringExtra("msg"), "请重新登录")) {
			fragment.getActivity().sendBroadcast(new Intent("com.compass.finish"));
			fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
			return;
		}
		switch (requestCode) {
		case 1001:
			List<AttentionItem> courses = new ArrayList<AttentionItem>();
			EzValue list = IntentTools.safeGetEzValueFromIntent(data, "list");
			if (list != null && list.getMessages() != null) {
				for (EzMessage msg : list.getMessages()) {
					courses.add(fragment.parseCourse(msg));
				}
			}
			// The list is cleared only after the courses are parsed. It is cleared even when
			// roomlist is missing, which leaves it empty.
			fragment.classList.clear();
			EzValue rooms = IntentTools.safeGetEzValueFromIntent(data, "roomlist");
			if (rooms != null && rooms.getMessages() != null) {
				for (EzMessage msg : rooms.getMessages()) {
					CategoryInfo room = fragment.parseRoom(msg);
					// Each room scans every course, so 5 rooms and 20 courses make 100
					// comparisons. Courses with no matching room are dropped, and reply order is
					// kept.
					for (AttentionItem course : courses) {
						if (TextUtils.equals(course.getRoomId(), room.getId())) {
							room.addItem(course);
						}
					}
					fragment.classList.add(room);
				}
			}
			// An empty list binds null to the header.
			fragment.header.bindGroup(fragment.classList.isEmpty() ? null : fragment.classList.get(0));
			fragment.adapter.notifyDataSetChanged();
			// Called after every list reply, even one that brought nothing, as the timeout path
			// also does.
			fragment.listView.refreshIfDue();
			break;
		case 1007:
			// Cleared before the result is checked, so it ends up false after both outcomes.
			MyClassFragment.joiningRoom = false;
			if (!data.getBooleanExtra("result", false)) {
				Toast.makeText(fragment.getActivity(), data.getStringExtra("tips"), Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(fragment.getActivity(), ClassRoomActivity.class);
				intent.putExtra("roomid", fragment.selectedClassId);
				intent.putExtra("roomname", fragment.selectedClassName);
				fragment.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void netConnectLost(int requestCode) {
		timeout(requestCode);
	}

	@Override
	public void timeout(int requestCode) {
		// This check also guards the listView call, since listView exists only after onCreateView.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
			fragment.listView.refreshIfDue();
		}
	}
}
