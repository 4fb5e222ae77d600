package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class room's course header: rebinding after an empty list, and follow changes made elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomHeaderTest {

	@Test
	public void headerShowsAgainAfterAnEmptyBindAndFollowsBroadcastChangesWhileShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClassRoomHeader header = (ClassRoomHeader) View.inflate(activity, R.layout.classroom_header, null);
		activity.setContentView(header);
		View group = header.findViewById(R.id.header_group);

		header.bindItems(new ArrayList<AttentionItem>());
		assertEquals(View.GONE, group.getVisibility());
		AttentionItem course = new AttentionItem();
		course.setId("c7");
		course.setContent("今日复盘");
		header.bindItems(Collections.singletonList(course));
		assertEquals(View.VISIBLE, group.getVisibility());
		TextView follow = (TextView) header.findViewById(R.id.salon_living_goto);
		assertEquals("关注", follow.getText().toString());

		activity.sendBroadcast(new Intent("room_atten").putExtra("classid", "c7").putExtra("attened", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消关注", follow.getText().toString());

		// Once the screen is gone the header no longer listens.
		activity.setContentView(new View(activity));
		activity.sendBroadcast(new Intent("room_atten").putExtra("classid", "c7").putExtra("attened", false));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消关注", follow.getText().toString());
	}
}
