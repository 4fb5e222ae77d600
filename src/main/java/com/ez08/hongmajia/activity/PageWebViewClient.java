/*
 * WebViewClient of the browser screen.
 */
package com.ez08.hongmajia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the browser's WebView and shows the progress bar again for each new page;
 * BrowserChromeClient hides it when the page is loaded.
 */
class PageWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	PageWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// onPageStarted fires for every page load, including redirects and links followed inside
		// the view, so the bar shows again each time.
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
