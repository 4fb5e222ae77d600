/*
 * Runs on the avatar view, where AvatarUploadThread posts it after a successful upload. It sends
 * the new image id as a user-info update with code 1002 to PersonalActivity's userInfoHandler.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;

import com.ez08.hongmajia.net.MessageSender;

class AvatarUploadRunnable implements Runnable {
	final AvatarUploadThread uploadThread;
	
	AvatarUploadRunnable(AvatarUploadThread uploadThread){
		this.uploadThread = uploadThread;
	}

	@Override
	public void run() {
		Intent data = new Intent();
		// Reads avatarImageId, set by AvatarUploadThread just before this was posted.
		data.putExtra("imageid", uploadThread.activity.avatarImageId);
		MessageSender.updateUserInfo(
				uploadThread.activity.userInfoHandler,
				1002, data);

	}
}
