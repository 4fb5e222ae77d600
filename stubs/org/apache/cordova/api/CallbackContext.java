// Stand-in for Apache Cordova 2.x org.apache.cordova.api.CallbackContext: records a plugin's answer and
// delivers it to the page as a cordova.callbackFromNative(...) script on the web view.
package org.apache.cordova.api;

import android.util.Log;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class CallbackContext {
	private final String callbackId;
	private final CordovaWebView webView;
	private PluginResult result;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	/** The answer delivered, or null while none has been. */
	public PluginResult getResult() {
		return result;
	}

	public void sendPluginResult(PluginResult pluginResult) {
		synchronized (this) {
			// Every second answer is dropped here, unlike Cordova, which keeps delivering answers
			// while the last result asked to keep the callback.
			if (result != null) {
				Log.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId + " " + pluginResult);
				return;
			}
			result = pluginResult;
		}
		boolean ok = pluginResult.getStatus() == PluginResult.Status.OK;
		webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
				+ pluginResult.getStatus().ordinal() + "," + pluginResult.getJsMessage() + ",false);");
	}

	public void success() {
		sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void success(JSONObject message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}
}
