// Stand-in for Apache Cordova 2.x org.apache.cordova.DroidGap: an Activity holding one CordovaWebView, a splash
// screen (integer property "splashscreen") and the wait dialog hooks spinnerStart/spinnerStop around a page load.
package org.apache.cordova;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
	public CordovaWebView appView;
	protected LinearLayout root;
	protected Dialog splashDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		setContentView(root);
	}

	public Activity getActivity() {
		return this;
	}

	public void init() {
		appView = new CordovaWebView(this);
		root.addView(appView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setIntegerProperty(String name, int value) {
		getIntent().putExtra(name, value);
	}

	public int getIntegerProperty(String name, int defaultValue) {
		return getIntent().getIntExtra(name, defaultValue);
	}

	public void loadUrl(String url) {
		if (appView == null)
			init();
		spinnerStart("", "Loading...");
		appView.loadUrl(url);
	}

	/** Loads the page with the splash screen shown for time milliseconds. */
	public void loadUrl(String url, int time) {
		showSplashScreen(time);
		loadUrl(url);
	}

	protected void showSplashScreen(int time) {
		int splash = getIntegerProperty("splashscreen", 0);
		if (splash == 0)
			return;
		LinearLayout view = new LinearLayout(this);
		view.setBackgroundResource(splash);
		splashDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		splashDialog.setContentView(view);
		splashDialog.setCancelable(false);
		splashDialog.show();
		root.postDelayed(this::removeSplashScreen, time);
	}

	public void removeSplashScreen() {
		if (splashDialog != null && splashDialog.isShowing())
			splashDialog.dismiss();
		splashDialog = null;
	}

	/** Called when the web view has finished loading a page. */
	public void onPageFinished(String url) {
		spinnerStop();
	}

	/** Shows the wait dialog while a page loads; the base host shows none. */
	public void spinnerStart(String title, String message) {
	}

	/**
	 * Does nothing here, whereas Cordova's DroidGap dismisses its spinner dialog.
	 */
	public void spinnerStop() {
	}

	@Override
	public void onDestroy() {
		removeSplashScreen();
		if (appView != null)
			appView.destroy();
		super.onDestroy();
	}
}
