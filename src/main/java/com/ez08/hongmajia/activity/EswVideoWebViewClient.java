/*
 * WebViewClient for EswVideoActivity whose only override, onPageFinished, just calls the default
 * behavior, so pages load as they would with a plain client.
 */
package com.ez08.hongmajia.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EswVideoWebViewClient extends WebViewClient {

	final EswVideoActivity activity;

	EswVideoWebViewClient(EswVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}
}
