/*
 * Returns the Android release version string as {"releaseVersion": value}; it ignores its
 * arguments and reports success on every normal return.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.os.Build;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 获取android系统版本号
*
*/

public class GetReleaseVersionPlugin extends CordovaPlugin {
	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		String releaseVersion = Build.VERSION.RELEASE;
		jsonObj.put("releaseVersion", releaseVersion);
    	// There is no error path: a JSONException from put propagates to the caller, as the
    	// signature declares.
    	callbackContext.success(jsonObj);
		return true;
	}
}
