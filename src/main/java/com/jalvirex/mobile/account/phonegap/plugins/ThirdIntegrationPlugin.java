/*
 * Returns the cached string stored under "third_integration_data", wrapped as {"data": ...}. Any
 * exception is sent to the error callback and execute returns false. If the cache yields null,
 * JSONObject.put leaves out the data key.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.adf.core.cache.DataCache;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @plugin [交互插件-获取第三方合作数据]
 * @notes [出参:
 * {
 *   data:""   缓存的第三方合作数据
 *   }
 *]
 */
public class ThirdIntegrationPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", DataCache.getInstance().getCache().getStringCacheItem("third_integration_data"));
			callbackContext.success(jsonObject);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error(e.getLocalizedMessage());
		}
		return result;
	}

}
