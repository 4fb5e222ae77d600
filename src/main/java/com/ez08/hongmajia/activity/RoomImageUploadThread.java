/*
 * Worker thread started for each picture sent in a room. It blocks on ImageUploader.upload for the
 * file.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.util.ImageUploader;
import com.ez08.hongmajia.util.ItemInfo;

import java.io.File;

/**
 * Uploads a room picture off the UI thread. Success sends the image url on the UI thread; failure
 * marks the row through postUpdate.
 */
class RoomImageUploadThread extends Thread {

	final ClassRoomActivity activity;
	final File file;
	final long localTime;

	RoomImageUploadThread(ClassRoomActivity activity, File file, long localTime) {
		this.activity = activity;
		this.file = file;
		this.localTime = localTime;
	}

	@Override
	public void run() {
		ItemInfo info = new ImageUploader().upload(file);
		if (info != null && info.getCode() == 0) {
			final String url = info.getImageId();
			// Posting to plusGridView moves resendImage onto the UI thread, because this worker
			// thread must not touch views.
			activity.plusGridView.post(new Runnable() {
				@Override
				public void run() {
					activity.resendImage(localTime, url);
				}
			});
		} else {
			// A null result and a non-zero code both go to postUpdate, carrying the server's
			// message or a fixed failure text.
			activity.postUpdate(localTime, info != null ? info.getMessage() : "图片上传失败!");
		}
	}
}
