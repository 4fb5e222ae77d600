/*
 * Runs PersonalFragment's avatar upload on a worker thread. On success the image id goes into the
 * fragment's avatarUrl and is sent as the "imageid" extra of profile update 1002 through the
 * fragment's netHandler. On failure updateHeadIcon receives the server message, or a fixed text
 * when there was no result.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.ImageUploader;
import com.ez08.hongmajia.util.ItemInfo;

import java.io.File;

/**
 * Uploads the new avatar off the UI thread, then sends its image id as profile update 1002.
 * A failed upload clears avatarUrl and hands the message to updateHeadIcon.
 */
class AvatarUploadTask extends Thread {
    final PersonalFragment fragment;
    final File file;

    AvatarUploadTask(PersonalFragment fragment, File file) {
        super();
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        ItemInfo info = new ImageUploader().upload(file);
        // A null result or any nonzero code counts as a failed upload.
        if (info != null && info.getCode() == 0) {
            fragment.avatarUrl = info.getImageId();
            Intent data = new Intent();
            data.putExtra("imageid", fragment.avatarUrl);
            MessageSender.updateUserInfo(fragment.netHandler, 1002, data);
        } else {
            fragment.avatarUrl = null;
            fragment.updateHeadIcon(info != null ? info.getMessage() : "图片上传失败!");
        }
    }
}
