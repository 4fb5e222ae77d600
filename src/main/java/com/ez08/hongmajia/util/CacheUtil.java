/*
 * Each public method hands a directory to deleteContents, which walks it depth first;
 * clearLocalData covers cache and files but leaves the WebView data to clearWebData.
 */
package com.ez08.hongmajia.util;

import android.content.Context;

import java.io.File;

/**
 * Deletes what the app keeps locally: the cache folders, the files folder and the WebView's data.
 * Folders are emptied with everything under them; the folders themselves stay.
 */
public class CacheUtil {

	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		// getExternalCacheDir is null without shared storage; deleteContents then does nothing.
		deleteContents(context.getExternalCacheDir());
	}

	public static void clearFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	/** The WebView's databases and its app_webview folder (cookies, storage, cache). */
	public static void clearWebData(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		deleteContents(context.getDir("webview", Context.MODE_PRIVATE));
	}

	public static void clearLocalData(Context context) {
		clearCache(context);
		clearFiles(context);
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children go first because File.delete fails on a non-empty directory.
				deleteContents(f);
			}
			// The result is ignored, so a file that can't be deleted just stays.
			f.delete();
		}
	}
}
