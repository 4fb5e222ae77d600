/*
 * Switches EswVideoActivity between its WebView and a fullscreen landscape video container.
 * onShowCustomView stores the callback, hides the WebView, shows the back button, adds the video
 * view, and goes landscape and fullscreen. onHideCustomView notifies the callback, returns to
 * portrait, leaves fullscreen, empties the container, and restores the WebView and the back
 * button.
 */
package com.ez08.hongmajia.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EswVideoChromeClient extends WebChromeClient {

	final EswVideoActivity activity;

	EswVideoChromeClient(EswVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHideCustomView() {

		// The check covers a hide when no callback has been stored.
		if (activity.customViewCallback != null) {
			activity.customViewCallback.onCustomViewHidden();
		}

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.exitFullscreen();
		activity.videoContainer.removeAllViews();
		activity.webView.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, final CustomViewCallback callback) {
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);

		activity.videoContainer.addView(view);
		activity.videoContainer.setVisibility(View.VISIBLE);

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.enterFullscreen();

	}

}
