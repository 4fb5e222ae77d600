/*
 * Gives fragments a camera-or-gallery picker around one cache file, photo.jpg. showPhotoDialog
 * offers both sources, takePhoto and pickPhoto start the system activity, and any OK result is
 * passed to BasePhotoActivity.savePhoto with that file. Subclasses that override onActivityResult
 * should call super first, so photoFile is ready when they read it.
 */
package com.ez08.hongmajia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.ez08.hongmajia.activity.BasePhotoActivity;

import java.io.File;

/**
 * Fragment twin of BasePhotoActivity: takePhoto (request code 0) and pickPhoto (request code 2)
 * both end in photoFile before the subclass sees the result.
 */
public abstract class BasePhotoFragment extends Fragment {

	protected File photoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, once getActivity() is available. The fixed name means each new photo
		// replaces the last.
		photoFile = new File(getActivity().getCacheDir(), "photo.jpg");
	}

	/** The chooser: item 0 camera, item 1 gallery, and a cancel button. */
	public void showPhotoDialog(boolean cancelable) {
		new AlertDialog.Builder(getActivity())
				.setTitle("选择图片")
				.setItems(new String[] { "拍照", "相册" }, new PhotoDialogClickListener(this))
				.setNegativeButton("取消", new PhotoDismissListener(this))
				.setCancelable(cancelable)
				.show();
	}

	public void takePhoto() {
		// An old file is removed so that photoFile.exists() tells whether this shot arrived.
		photoFile.delete();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
	}

	public void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored and leave photoFile as it was, which after a
		// cancelled camera shot means deleted.
		if (resultCode == Activity.RESULT_OK) {
			BasePhotoActivity.savePhoto(getActivity(), requestCode, data, photoFile);
		}
	}
}
