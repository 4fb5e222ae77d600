package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ez08.hongmajia.net.MessageSender;

/**
 * Handles a pick in the sex list. It dismisses PersonalActivity's dialog if any, stores the
 * clicked position as selectedSex, and with network sends it as the sex extra with code 1003.
 */
class PersonalSexItemListener implements AdapterView.OnItemClickListener {
	final PersonalActivity activity;
	
	PersonalSexItemListener(PersonalActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		// Stored even without network, so selectedSex can differ from what the server holds.
		activity.selectedSex = position;
		if (activity.isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.putExtra("sex", activity.selectedSex);
			MessageSender
					.updateUserInfo(activity.userInfoHandler, 1003, intent);
		}
	}

}
