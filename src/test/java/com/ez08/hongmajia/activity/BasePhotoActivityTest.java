/*
 * Drives the photo chooser of BasePhotoActivity under Robolectric. Each pick opens the dialog,
 * clicks one of its items and takes the intent the activity started for a result, then feeds a
 * result back for that same intent. The test checks that a camera shot and a gallery file both end
 * up as the bytes of photoFile, and that a cancelled shot leaves no file.
 */
package com.ez08.hongmajia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The photo chooser: camera and gallery both leave the picture in photoFile. */
@RunWith(RobolectricTestRunner.class)
public class BasePhotoActivityTest {

	/**
	 * Item 0 is the camera and item 1 the gallery, as the test uses them. The click goes to the
	 * latest dialog shown, so nothing else may open a dialog in between. The returned intent is
	 * what the result must be matched to.
	 */
	private Intent choose(BasePhotoActivity activity, int item) {
		activity.showPhotoDialog(true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void cameraAndGalleryResultsEndInThePhotoFile() throws Exception {
		BasePhotoActivity activity = Robolectric.buildActivity(BasePhotoActivity.class).setup().get();

		Intent camera = choose(activity, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file must be absent before any result, so the length check below proves the result
		// handler wrote it.
		assertFalse(activity.photoFile.exists());
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera hands back its picture as the "data" extra; the test expects that same Bitmap
		// object in photoBitmap.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		assertTrue(activity.photoFile.length() > 0);
		assertSame(shot, activity.photoBitmap);

		// A cancelled camera leaves no file behind for the screen to upload.
		shadowOf(activity).receiveResult(choose(activity, 0), Activity.RESULT_CANCELED, null);
		// The first shot had left a file here, so passing means the cancel removed it.
		assertFalse(activity.photoFile.exists());

		// Known bytes in the app cache dir let the copy be compared byte for byte.
		File picked = new File(activity.getCacheDir(), "picked.jpg");
		byte[] bytes = "picked picture".getBytes("UTF-8");
		Files.write(picked.toPath(), bytes);
		Intent gallery = choose(activity, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Equal bytes show the picked content was copied unchanged from the Uri into photoFile.
		assertArrayEquals(bytes, Files.readAllBytes(activity.photoFile.toPath()));
	}
}
