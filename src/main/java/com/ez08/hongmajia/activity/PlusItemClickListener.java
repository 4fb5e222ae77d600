/*
 * Item click listener of the room's plus grid. Positions other than 0 do nothing.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The room's plus panel: item 0 ("图片") opens the photo chooser.
 */
class PlusItemClickListener implements AdapterView.OnItemClickListener {

	final ClassRoomActivity activity;

	PlusItemClickListener(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// false makes the chooser ignore the back key, leaving its cancel button or a choice
			// as the only ways to close it.
			activity.showPhotoDialog(false);
		}
	}
}
