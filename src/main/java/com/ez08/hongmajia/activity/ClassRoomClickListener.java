/*
 * On click, opens AdvanceActivity from the ClassRoomActivity's context, passing roomId as the
 * "roomid" extra, read at click time rather than at construction.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.view.View;

class ClassRoomClickListener implements View.OnClickListener {
	final ClassRoomActivity activity;

	ClassRoomClickListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AdvanceActivity.class);
		intent.putExtra("roomid", activity.roomId);
		activity.context.startActivity(intent);
	}
}
