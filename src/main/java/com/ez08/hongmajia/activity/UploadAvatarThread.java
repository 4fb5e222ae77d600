/*
 * Uploads the chosen avatar file with ImageUploader on a worker thread and records the result on
 * SetImgActivity for the later submit.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.util.ImageUploader;
import com.ez08.hongmajia.util.ItemInfo;

import java.io.File;

/**
 * Uploads the picked avatar off the UI thread. A success keeps the image id for the submit, a
 * failure clears it and hands the message to showAvatar.
 */
class UploadAvatarThread extends Thread {
	final SetImgActivity activity;
	final File file;

	UploadAvatarThread(SetImgActivity activity, File file) {
		super();
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run() {
		ItemInfo info = new ImageUploader().upload(file);
		// A null result or any nonzero code counts as failure. avatarId is written before
		// showAvatar runs, so the UI step can tell success from failure by it.
		if (info != null && info.getCode() == 0) {
			activity.avatarId = info.getImageId();
			activity.showAvatar(info.getImageId());
		} else {
			activity.avatarId = null;
			activity.showAvatar(info != null ? info.getMessage() : "图片上传失败!");
		}
	}
}
