/*
 * Plays a video page. The "title" extra fills the header, and the "url" extra is loaded into a
 * JavaScript-enabled WebView. Page loading and full-screen events go to VideoWebViewClient and
 * VideoChromeClient. Those clients, and the touch and click listeners, are built with this
 * activity and can reach its package-visible fields (customView, customViewCallback, the loading
 * and error views, the tap counters).
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ez08.hongmajia.R;

/**
 * Video page: the "url" extra in a WebView with a loading and an error view. An HTML5 video goes
 * full screen in customViewContainer. The close button clears the web caches and closes the page.
 */
public class VideoActivity extends BaseActivity {

	WebView webView;
	View customView;
	ViewGroup customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	boolean landscapeRequested;
	View errorView;
	View loadingView;
	ViewGroup contentLayout;
	int tapCount;
	long firstTapTime, secondTapTime;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.page_name)).setText(intent.getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webview);
		customViewContainer = (ViewGroup) findViewById(R.id.video);
		contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		errorView = findViewById(R.id.video_error);
		loadingView = findViewById(R.id.video_loading);
		errorView.setOnClickListener(new VideoNoOpClickListener(this));
		customViewContainer.setOnTouchListener(new VideoDoubleTapTouchListener(this));
		findViewById(R.id.img_back).setOnClickListener(new ClearCacheClickListener(this));
		// JavaScript is turned on and both clients are attached before loadUrl, so the page's
		// player script can run and the first page events reach the clients.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setWebChromeClient(new VideoChromeClient(this));
		webView.loadUrl(intent.getStringExtra("url"));
	}
}
