/*
 * Reads the CHANNEL entry from the application's manifest meta-data and returns it as
 * {"channelid": value}.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelPlugin extends CordovaPlugin{
		
	/**
	 * Kept across calls: when a later call finds no CHANNEL entry, it returns the value from an
	 * earlier call, or "" before any was found.
	 */
	private String CHANNELID="";
	
	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		
		try{
			ApplicationInfo app = this.cordova.getActivity().getPackageManager().getApplicationInfo(this.cordova.getActivity().getPackageName(),
				       PackageManager.GET_META_DATA);
			Object channelid = app.metaData.get("CHANNEL");
			if(channelid!=null){
				CHANNELID = channelid.toString();
			}
		}catch(Exception e){
			// Any failure lands here, including an application with no meta-data bundle at all
			// (metaData is then null). The caller gets an error and false.
			callbackContext.error("获取渠道号失败");
			return false;
		}
		
		JSONObject jsonData = new JSONObject();
		callbackContext.success(jsonData.put("channelid", CHANNELID));
		return true;
	}

}
