/*
 * Reads or writes a JSON object in the shared State store under args[0].key. When args[0].value is
 * a JSON object it is stored and success carries no payload; otherwise the stored value for the
 * key is returned. Any exception is reported through the error callback and execute returns false.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.base.State;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @plugin  [APP状态存储插件]
 * @notes [
 *             使用方法 :
 *             cordova.exec(function(result){}, function(error){},'StatePlugin','state',
 *             [{
 *              key:'',
 *              value:{}
 *             }]);
 *             入参:键值对KEY
 *             出参:键值对value
 */

public class StatePlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		boolean result = false;
		try {
			State state = State.getState();
			
			JSONObject param = args.getJSONObject(0);
			String key = param.optString("key");
			JSONObject value = param.optJSONObject("value");
			// A missing or non-object value means a read; a missing key becomes "" through
			// optString and is used as is.
			if(value != null){
				state.put(key, value);
				callbackContext.success();
			}else{
			    callbackContext.success(state.get(key));
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error(e.getLocalizedMessage());
		}
		return result;
	}

}
