package com.jalvirex.mobile.account.phonegap.plugins;

import android.net.Uri;
import android.os.Handler;

import com.jalvirex.mobile.account.sms.SMSObserver;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class SMSReceiverPlugin extends CordovaPlugin {

	public static CordovaWebView sWebview = null;
	public static SMSObserver observer;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		observer = new SMSObserver(cordova.getActivity(), new Handler());
		cordova.getActivity().getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, observer);
		sWebview = this.webView;
		return true;
	}
}
