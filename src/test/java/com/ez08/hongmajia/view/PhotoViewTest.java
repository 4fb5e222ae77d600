/*
 * Shows a 100 by 100 bitmap in a PhotoView that fills a plain activity and taps it with raw down
 * and up pairs. The fitted scale is the smaller side of the view divided by 100. Two taps in quick
 * succession double that scale. One lone tap, once the double-tap timeout has passed, finishes the
 * activity.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen image viewer's photo: a double tap zooms, a single tap closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * A 20 ms press followed by a 60 ms wait: each call is a complete tap, and two calls together
	 * stay inside the double-tap window.
	 */
	private static void tap(PhotoView photo) {
		long t = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		idle(20);
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
		idle(60);
	}

	/**
	 * Reads the horizontal scale from the view's image matrix.
	 */
	private static float scale(PhotoView photo) {
		float[] values = new float[9];
		photo.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void doubleTapZoomsAndSingleTapClosesTheViewer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoView photo = new PhotoView(activity);
		photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		activity.setContentView(photo);
		idle(50);
		float fitted = scale(photo);
		// For example, a 480 by 800 view fits the 100 px bitmap at 480 / 100 = 4.8.
		assertEquals(Math.min(photo.getWidth(), photo.getHeight()) / 100f, fitted, 0.01f);

		tap(photo);
		tap(photo);
		// Waiting half a second lets the zoom settle and the double-tap timeout pass without a
		// third tap.
		idle(500);
		assertFalse(activity.isFinishing());
		// The double tap doubles the scale, and the screen stays open.
		assertEquals(2 * fitted, scale(photo), 0.01f);

		tap(photo);
		// A single tap followed by the timeout is what finishes the activity.
		idle(500);
		assertTrue(activity.isFinishing());
	}
}
