package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.base.utils.EncrUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>File：LogicPlugin.java</p>
 * <p>Title: 根据业务逻辑实现的插件</p>
 */
public class LogicPlugin extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		boolean result = false;
		try {
			//根据业务逻辑排列好输入类型
			JSONObject json = data.getJSONObject(0);
			String rodam = json.optString("rodam");
			String key = json.optString("key");
			
			JSONObject resultData = new JSONObject();
			resultData.put("code", EncrUtil.encode(rodam, key));
			resultData.put("r", rodam);
			
			callbackContext.success(resultData);
			result = true;
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
		} 
		return result;
	}
}
