package com.ez08.hongmajia.activity;

import android.widget.Toast;

/**
 * Marks the chat entry for localTime as failed by setting its image URL to "error", refreshes the
 * list so the change shows, then toasts the message.
 */
class SendErrorRunnable implements Runnable {
	final KefuTalkActivity activity;
	final String message;
	final long localTime;
	
	SendErrorRunnable(KefuTalkActivity activity, long localTime, String message){
		this.activity = activity;
		this.localTime = localTime;
		this.message = message;
	}

	@Override
	public void run() {
		activity.updateImageUrl(localTime, "error");
		activity.refreshList();
		Toast.makeText(activity.getApplicationContext(), message,
				Toast.LENGTH_LONG).show();
	}
}
