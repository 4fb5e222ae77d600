/*
 * Lets the VideoActivity's WebView load links in place and switches between webView, errorView and
 * loadingView. A finished page shows only webView; a load error shows only errorView.
 */
package com.ez08.hongmajia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {
	final VideoActivity activity;

	public VideoWebViewClient(VideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning false lets the WebView load every URL itself instead of handing it to another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.webView.setVisibility(View.VISIBLE);
		activity.errorView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.webView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
	}
}
