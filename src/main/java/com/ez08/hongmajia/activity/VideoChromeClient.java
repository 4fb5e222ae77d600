/*
 * Moves HTML5 full-screen video out of the VideoActivity's webView into customViewContainer and
 * back, switching to landscape on show and to portrait on hide. The activity's customView and
 * customViewCallback record the shown view: onShowCustomView fills them and onHideCustomView
 * clears customView, so only one view is shown at a time. The poster bitmap and the loading view
 * are built on first request and then reused.
 */
package com.ez08.hongmajia.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ez08.hongmajia.R;

public class VideoChromeClient extends WebChromeClient {
	final VideoActivity activity;
	private View loadingView;
	private Bitmap defaultPoster;

	public VideoChromeClient(VideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * A second view that arrives while one is shown is refused through its own callback; the
	 * landscape request and the hidden webView still apply.
	 */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (activity.landscapeRequested) {
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.webView.setVisibility(View.GONE);
		if (activity.customView != null) {
			callback.onCustomViewHidden();
		} else {
			activity.customViewContainer.addView(view);
			activity.customView = view;
			activity.customViewCallback = callback;
			activity.customViewContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		if (defaultPoster == null) {
			defaultPoster = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.ketang);
		}
		return defaultPoster;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (loadingView == null) {
			loadingView = LayoutInflater.from(activity).inflate(
					R.layout.video_loading_progress, null);
		}
		return loadingView;
	}

	@Override
	public void onHideCustomView() {
		if (activity.customView == null)
			return;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.customView.setVisibility(View.GONE);
		activity.customViewContainer.removeView(activity.customView);
		// Clearing customView before the callback is notified lets the next onShowCustomView
		// accept a view.
		activity.customView = null;
		activity.customViewContainer.setVisibility(View.GONE);
		activity.customViewCallback.onCustomViewHidden();
		activity.webView.setVisibility(View.VISIBLE);
	}
}
