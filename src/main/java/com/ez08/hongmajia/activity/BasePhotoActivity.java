/*
 * Base screen that gets a picture from the camera or the gallery and keeps it in one cache file.
 * showPhotoDialog hands the user's choice to PhotoDialogClickListener, and openCamera or
 * openGallery starts the other app with its request code. onActivityResult then passes the reply
 * to savePhoto, which overwrites photoFile and, on success, sets photoBitmap. A subclass that
 * overrides onActivityResult sees both fields filled only after it calls super.
 */
package com.ez08.hongmajia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screens that take a photo or pick one from the gallery. Both end in photoFile (and photoBitmap)
 * before the subclass sees the result: request code 0 for the camera, 2 for the gallery.
 */
public class BasePhotoActivity extends BaseActivity {

	/**
	 * savePhoto compares requestCode against these two values, so they must match the codes given
	 * to startActivityForResult.
	 */
	static final int REQUEST_CAMERA = 0;
	static final int REQUEST_GALLERY = 2;

	/**
	 * Always the same file, photo.jpg in the cache directory, so each new picture replaces the
	 * previous one.
	 */
	protected File photoFile;
	/**
	 * Replaced only when savePhoto returns a picture. A cancelled or failed result leaves the
	 * previous bitmap in place.
	 */
	protected Bitmap photoBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, so photoFile is null before the activity has been created.
		photoFile = new File(getCacheDir(), "photo.jpg");
	}

	/** The chooser: item 0 camera, item 1 gallery, and a cancel button. */
	public void showPhotoDialog(boolean cancelable) {
		new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setItems(new String[] { "拍照", "相册" }, new PhotoDialogClickListener(this))
				.setNegativeButton("取消", new DialogDismissClickListener(this))
				.setCancelable(cancelable)
				.show();
	}

	public void openCamera() {
		// An old file is removed so that photoFile.exists() tells whether this shot arrived.
		photoFile.delete();
		// The intent carries no output location, so the camera app returns only a small bitmap in
		// the "data" extra, which savePhoto then writes to photoFile.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	public void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, although openCamera has already deleted the old file.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = savePhoto(this, requestCode, data, photoFile);
			if (bitmap != null) {
				photoBitmap = bitmap;
			}
		}
	}

	/**
	 * Writes a camera result (the picture in the "data" extra) or a gallery result (the picked
	 * content) to file and returns the picture, or null when there is none.
	 */
	public static Bitmap savePhoto(Context context, int requestCode, Intent data, File file) {
		if (data == null) {
			return null;
		}
		try {
			// The instanceof test also rejects a missing "data" extra, because null is never an
			// instance of Bitmap.
			if (requestCode == REQUEST_CAMERA && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				// The picture is written as JPEG at quality 90. The returned bitmap is the one
				// received, not a decode of the file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				return bitmap;
			}
			if (requestCode == REQUEST_GALLERY && data.getData() != null) {
				InputStream in = context.getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				// Copies the picked content in 8 KB chunks until read reports no more bytes.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				// Decodes the copy on disk, so the returned bitmap matches the file. decodeFile
				// gives null if the content is not an image.
				return BitmapFactory.decodeFile(file.getPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
