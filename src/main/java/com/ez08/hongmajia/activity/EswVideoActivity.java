/*
 * Shows a web page from the "url" extra in a JavaScript-enabled WebView, with the title taken from
 * the "title" extra. Full-screen video is handled by EswVideoChromeClient, which works with
 * customViewCallback, videoContainer and the fullscreen helpers. The back button and back key undo
 * full screen and portrait changes before they navigate back.
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;

public class EswVideoActivity extends Activity implements View.OnClickListener {
	private String videoUrl = "";
	WebView webView;
	Button backButton;
	FrameLayout videoContainer;
	private TextView titleView;

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		backButton = (Button) findViewById(R.id.back_btn);
		videoContainer = (FrameLayout) findViewById(R.id.video);

		// Navigation is handled by EswVideoWebViewClient, and this activity handles back_btn
		// clicks.
		webView.setWebViewClient(new EswVideoWebViewClient(this));

		backButton.setOnClickListener(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
	private void setupWebView() {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new EswVideoChromeClient(this));

		//调整使视频全屏预览有效
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(videoUrl);
	}

	/**
	 * When not null, the back button calls it to tell the WebView the custom video view was
	 * hidden.
	 */
	WebChromeClient.CustomViewCallback customViewCallback;

	/* 隐藏标题栏和状态栏 */
	final void enterFullscreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	final void exitFullscreen(){
		//如果要显示状态栏，先设置下面的标志位
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit in the window attributes, then also drops the no-limits
        // layout flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
       getWindow().setAttributes(attrs);
       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			if (this.customViewCallback != null)
				this.customViewCallback.onCustomViewHidden();
			// Restores portrait and the normal window, then shows the page again in place of the
			// video container.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			//退出全屏模式返回原状态隐藏标题栏显示状态栏
			exitFullscreen();
			webView.setVisibility(View.VISIBLE);
			videoContainer.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_esw_video);
		titleView = (TextView) findViewById(R.id.page_name);
		Intent i = getIntent();
		titleView.setText(i.getStringExtra("title"));
		videoUrl = i.getStringExtra("url");
		initViews();
		setupWebView();
		findViewById(R.id.img_back).setOnClickListener(new EswVideoCloseListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves landscape, then walks WebView history, then closes. Other keys return
		// false and are not passed to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				exitFullscreen();
				return true;
			}

			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				this.finish();
				return true;
			}
		}

		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Forwards lifecycle events so the page's media and scripts pause and resume with the
		// screen.
		webView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
}
