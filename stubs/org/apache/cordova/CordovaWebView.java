// Stand-in for Apache Cordova 2.x org.apache.cordova.CordovaWebView: the WebView that shows the page, carries
// the page's cordova.exec bridge (window._cordovaNative.exec) and runs (and records) the scripts sent to the page.
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class CordovaWebView extends WebView {
	public final PluginManager pluginManager;
	private final List<String> sentJavascript = new ArrayList<String>();
	private final Handler ui = new Handler(Looper.getMainLooper());

	public CordovaWebView(final DroidGap ctx) {
		super(ctx);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		pluginManager = new PluginManager(this, ctx);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ctx.onPageFinished(url);
			}
		});
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void exec(final String service, final String action, final String callbackId, final String args) {
				// Here the plugin runs later on the UI thread and the bridge returns nothing,
				// unlike Cordova, whose bridge calls the plugin at once and returns the queued
				// messages to the page.
				ui.post(() -> pluginManager.exec(service, action, callbackId, args));
			}
		}, "_cordovaNative");
	}

	/** Runs a script in the page; each one is kept, in order, for getSentJavascript. */
	public void sendJavascript(final String statement) {
		synchronized (sentJavascript) {
			sentJavascript.add(statement);
		}
		Runnable run = () -> evaluateJavascript(statement, null);
		if (Looper.myLooper() == Looper.getMainLooper())
			run.run();
		else
			ui.post(run);
	}

	public List<String> getSentJavascript() {
		synchronized (sentJavascript) {
			return new ArrayList<String>(sentJavascript);
		}
	}
}
