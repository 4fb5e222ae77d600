/*
 * Both methods decode in two passes. A bounds-only pass reads the image size without pixels,
 * sampleSize picks a power-of-two shrink from it, and a second pass decodes at that reduced size.
 */
package com.jalvirex.mobile.account.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸缩小解码图片，避免大图占满内存
 */
public class PictureUtils {

	public static Bitmap getSmallBitmapView(byte[] data, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns null and only fills in outWidth and
		// outHeight.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The largest power of two that keeps both sides at least the size asked for. */
	private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int size = 1;
		// Keeps doubling while a further halving still meets both requested sides. For example,
		// 4000x3000 asked for 1000x700 goes to 2 and then 4 (1000x750), and stops because 8 would
		// give a width of 500. An unreadable image keeps 1.
		while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight)
			size *= 2;
		return size;
	}
}
