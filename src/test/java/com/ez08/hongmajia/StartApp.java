/*
 * A Robolectric test used as a launcher. It resolves the launcher activity from the package
 * manager instead of naming it, shows it, then keeps following started screens while each one
 * finishes itself. NATIVE graphics mode makes the final draw produce real pixels, so the saved PNG
 * shows the actual layout.
 */
package com.ez08.hongmajia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.AppServer;
import standin.WebServer;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the server stand-ins, runs the
 * launcher activity of the manifest under Robolectric (following it where it hands over to another
 * screen, as it sends a guest to login), prints the texts visible on its screen and
 * saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Starts from fresh AppServer data before any screen can make a request.
		AppServer.reset();
		WebServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// A launcher class that is not an Activity fails here with ClassCastException.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the screen is fully
		// shown.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs work posted to the main looper, such as replies and redirects, before the screen is
		// inspected.
		ShadowLooper.idleMainLooper();
		// A screen that hands over to another one as it starts (a guest is sent to login) is followed.
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		// A screen is followed only if it finished itself; a screen that starts another but stays
		// open is the one reported.
		while (activity.isFinishing() && next != null) {
			System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			ShadowLooper.idleMainLooper();
			next = Shadows.shadowOf(activity).getNextStartedActivity();
		}
		View root = activity.getWindow().getDecorView();
		// Exact 480x800 specs give a fixed screen size, whatever the Robolectric display is, so
		// texts and picture match between runs.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The start.png system property overrides the default output path.
		File png = new File(System.getProperty("start.png", "target/start.png"));
		// try-with-resources closes the file even when compress fails.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as " + png.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// A hidden or gone view is skipped together with all its children, so only what the user
		// could see is printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and the tree is walked depth first, in child order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
