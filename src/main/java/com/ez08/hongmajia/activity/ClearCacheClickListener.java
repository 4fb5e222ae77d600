/*
 * On click, tears down the VideoActivity's WebView if one exists, deletes the entries of its cache
 * directory, runs CacheUtil's web and local clears, then finishes the activity.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.webkit.CookieSyncManager;

import com.ez08.hongmajia.util.CacheUtil;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {
	final VideoActivity activity;

	ClearCacheClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView != null) {
			// Replaces the page with an empty document before the cache and history are cleared
			// and the view is destroyed.
			activity.webView.loadDataWithBaseURL(null, "", "text/html",
					"utf-8", null);
			activity.webView.clearCache(true);
			activity.webView.clearHistory();
			try {
				activity.webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			CookieSyncManager.createInstance(activity);
			CookieSyncManager.getInstance().startSync();
			activity.customViewContainer.removeAllViews();
			activity.contentLayout.removeAllViews();
		}
		// Only direct children of the cache directory are deleted; File.delete leaves a non-empty
		// subdirectory in place.
		File[] files = activity.getCacheDir().listFiles();
		for (File file : files) {
			file.delete();
		}
		CacheUtil.clearWebData(activity);
		CacheUtil.clearLocalData(activity);
		activity.finish();
	}
}
