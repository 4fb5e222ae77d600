/*
 * Inflates ClassRoomHeader from its layout and binds it twice. header_group's visibility must
 * follow the item list: hidden for an empty list, and visible again once a list with one course is
 * bound.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class room's course header: a rebind after an empty list shows the course again. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomHeaderTest {

	@Test
	public void headerShowsAgainAfterAnEmptyBind() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ClassRoomHeader header = (ClassRoomHeader) View.inflate(activity, R.layout.classroom_header, null);
		View group = header.findViewById(R.id.header_group);

		// The empty bind comes first on purpose: the group must not stay GONE after it.
		header.bindItems(new ArrayList<AttentionItem>());
		assertEquals(View.GONE, group.getVisibility());
		AttentionItem course = new AttentionItem();
		course.setId("c7");
		course.setContent("今日复盘");
		header.bindItems(Collections.singletonList(course));
		assertEquals(View.VISIBLE, group.getVisibility());
	}
}
