/*
 * makeWaterMark draws text into a transparent bitmap that doodle can stamp onto a copy of a photo,
 * and neither method changes its inputs. bitmapToBase64 turns a bitmap into JPEG text, and
 * uri2FilePath resolves a picked image to a path or throws.
 */
package com.jalvirex.mobile.account.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * 图片工具：水印、Base64 编码、Uri 转文件路径
 */
public class ImageUtil {

	/** A copy of src with mark drawn in its lower right corner. */
	public static Bitmap doodle(Bitmap src, Bitmap mark) {
		// Copying to a mutable ARGB_8888 bitmap lets the canvas draw on it and leaves src
		// untouched.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		// Leaves a 5 px margin from the right and bottom; for example, a 100x30 mark on a 640x480
		// photo is drawn at (535, 445). A mark larger than the photo starts at a negative position
		// and is clipped.
		canvas.drawBitmap(mark, out.getWidth() - mark.getWidth() - 5, out.getHeight() - mark.getHeight() - 5, null);
		return out;
	}

	/** The text, one line per line, in white on a transparent ground. */
	public static Bitmap makeWaterMark(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		// An empty text still gives one empty line, so the bitmap is never zero high.
		String[] lines = text.split("\n");
		// Starts at 1 so that blank text still yields a non-zero width.
		float width = 1;
		for (String line : lines)
			width = Math.max(width, paint.measureText(line));
		int lineHeight = 24;
		// Each line gets 24 px, so three lines make a bitmap 72 px tall. The width is rounded down
		// and then increased by 1, so a fractional measured width is not cut off.
		Bitmap mark = Bitmap.createBitmap((int) width + 1, lineHeight * lines.length, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mark);
		for (int i = 0; i < lines.length; i++)
			canvas.drawText(lines[i], 0, lineHeight * (i + 1) - 4, paint);
		return mark;
	}

	/** JPEG (quality 85) of bmp in Base64 on one line; null for no bitmap. */
	public static String bitmapToBase64(Bitmap bmp) {
		if (bmp == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** The file path of a picked picture (file: or content: Uri). */
	public static String uri2FilePath(Context context, Uri uri) throws FileNotFoundException {
		// A file: Uri already carries the path.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			// An empty result or a null DATA value falls through to FileNotFoundException, after
			// the cursor has been closed.
			if (c != null && c.moveToFirst() && c.getString(0) != null)
				return c.getString(0);
		} finally {
			if (c != null)
				c.close();
		}
		throw new FileNotFoundException(uri.toString());
	}
}
