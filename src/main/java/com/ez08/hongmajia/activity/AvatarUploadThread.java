package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.util.ImageUploader;
import com.ez08.hongmajia.util.ItemInfo;

import java.io.File;

/**
 * Uploads a new avatar off the UI thread.
 */
class AvatarUploadThread extends Thread {
	final PersonalActivity activity;
	final File file;
	
	AvatarUploadThread(PersonalActivity activity, File file){
		super();
		this.activity = activity;
		this.file = file;
	}
	
	@Override
	public void run() {
		ImageUploader uploader = new ImageUploader();

		ItemInfo info = uploader.upload(file);
		if (info != null) {
			if (info.getCode() == 0) {
				// The image id is stored before posting so the UI-thread runnable can read it.
				activity.avatarImageId = info.getImageId();
				activity.avatarView.post(new AvatarUploadRunnable(this));
			} else {
				// A non-zero code passes the server's message to postToast, and a null result
				// passes a fixed failure text.
				activity.postToast(info.getMessage());
			}
		} else {
			activity.postToast("图片上传失败!");
		}
	}
}
