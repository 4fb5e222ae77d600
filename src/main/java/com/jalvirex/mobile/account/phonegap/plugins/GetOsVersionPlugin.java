/*
 * Replies with the device model, manufacturer and Android release string as {"mobileModel",
 * "mobileBrand", "mobileOs"}.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.os.Build;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetOsVersionPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String arg0, JSONArray arg1, CallbackContext context) {
		try {
			JSONObject jsonObj = new JSONObject();
			
			//获取手机型号
			String mobileModel = Build.MODEL;
			
			//获取手机牌子
			String mobileBrand = Build.MANUFACTURER;
			
			//获取手机系统版本
			String mobileOs = Build.VERSION.RELEASE;
			
			// Any exception while building the reply goes to the catch below, which reports it
			// through error and returns false.
			jsonObj.put("mobileModel", mobileModel);
			jsonObj.put("mobileBrand", mobileBrand);
			jsonObj.put("mobileOs", mobileOs);
			context.success(jsonObj);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
		return false;
	}

}
