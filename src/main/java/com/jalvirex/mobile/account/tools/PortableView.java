/*
 * Wraps a CordovaWebView fixed at construction, so it can be passed around and read back through
 * getWebView().
 */
package com.jalvirex.mobile.account.tools;

import org.apache.cordova.CordovaWebView;

/**
 * 持有开户页面所在的 CordovaWebView
 */
public class PortableView {

	private final CordovaWebView webView;

	public PortableView(CordovaWebView webView) {
		this.webView = webView;
	}

	public CordovaWebView getWebView() {
		return webView;
	}
}
