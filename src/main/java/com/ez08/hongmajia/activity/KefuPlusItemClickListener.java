/*
 * Item click listener of the chat's plus grid. Positions other than 0 do nothing.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The chat's plus panel: item 0 ("图片") opens the photo chooser.
 */
class KefuPlusItemClickListener implements AdapterView.OnItemClickListener {

	final KefuTalkActivity activity;

	KefuPlusItemClickListener(KefuTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// With false, the back key does not close the chooser, so its cancel button or a
			// choice is the only way out.
			activity.showPhotoDialog(false);
		}
	}
}
