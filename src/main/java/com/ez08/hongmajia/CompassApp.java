/*
 * Android creates this application object before any screen. onCreate stores it for getInstance
 * and sets up the shared ImageLoader with the library's default configuration. That set-up must
 * happen before any screen asks the loader for an image. The static fields are plain values that
 * any screen may read or set.
 */
package com.ez08.hongmajia;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader once and holds the app-wide state the screens share.
 */
public class CompassApp extends Application {
	private static CompassApp instance;

	/** Set once a relogin reply has been handled, so later ones do not redirect again until the next login. */
	public static boolean reloginNotified;
	public static boolean reloginPrompted;
	public static boolean messageShown;
	/** The service agent (kefu) the chat screen talks to. */
	public static String kefuTargetId;
	public static int screenWidth;
	public static int screenHeight;

	public static CompassApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
