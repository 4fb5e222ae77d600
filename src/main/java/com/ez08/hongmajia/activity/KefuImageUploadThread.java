/*
 * Worker thread started for each picture sent in the service chat. It blocks on
 * ImageUploader.upload for the file. Success goes to UploadSuccessRunnable, posted on plusGrid;
 * failure goes to KefuTalkActivity.postImageUpdate.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.util.ImageUploader;
import com.ez08.hongmajia.util.ItemInfo;

import java.io.File;

/**
 * Uploads one image off the UI thread, keyed by localTime, so the result can update the matching
 * message.
 */
class KefuImageUploadThread extends Thread {
	final File file;
	final long localTime;
	final KefuTalkActivity activity;
	
	KefuImageUploadThread(KefuTalkActivity activity, File file, long localTime){
		super();
		this.activity = activity;
		this.file = file;
		this.localTime = localTime;
	}

	@Override
	public void run() {
		ImageUploader uploader = new ImageUploader();
		ItemInfo info = uploader.upload(file);
		if (info != null) {
			// Code 0 means success. Any other code reports the server's message for this request.
			if (info.getCode() == 0) {
				// getImageId holds the server's id for the uploaded picture, which
				// UploadSuccessRunnable receives.
				final String path = info.getImageId();
				// Posting to a view moves the success path onto the UI thread.
				activity.plusGrid.post(new UploadSuccessRunnable(this, path));
			} else {
				// postImageUpdate receives localTime so it can find the message that failed.
				activity.postImageUpdate(localTime, info.getMessage());
			}
		} else {
			// A null upload result is reported with a fixed failure text.
			activity.postImageUpdate(localTime, "图片上传失败!");
		}
	}
}
