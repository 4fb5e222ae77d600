/*
 * Every Cordova action is handled the same way. The call marks a result as pending, registers a
 * VideoBroadCast tied to this plugin's web view for the video result action, opens
 * ExtensionHostActivity, and reports success at once, before any result can arrive.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.adobe.air.ExtensionHostActivity;
import com.jalvirex.mobile.account.video.listeners.VideoBroadCast;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

/**
 * 视频见证：注册见证结果广播，打开视频见证界面
 */
public class VideoPlugin extends CordovaPlugin {

	/**
	 * Static, so the flag is shared by all plugin instances; this class only ever sets it to true.
	 */
	public static boolean resultPending = false;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		Activity activity = cordova.getActivity();
		resultPending = true;
		IntentFilter filter = new IntentFilter("com.jalvirex.action.VIDEORESULT");
		// API 33 (TIRAMISU) adds the exported flag for receivers. RECEIVER_NOT_EXPORTED lets only
		// this app's own broadcasts reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(new VideoBroadCast(webView), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(new VideoBroadCast(webView), filter);
		}
		activity.startActivity(new Intent(activity, ExtensionHostActivity.class));
		// Success here means the screen was opened, not that a video result came back.
		callbackContext.success();
		return true;
	}
}
