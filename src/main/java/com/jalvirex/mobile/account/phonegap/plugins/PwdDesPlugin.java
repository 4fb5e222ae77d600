package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.base.utils.DES;
import com.jalvirex.mobile.account.base.utils.EncrUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>File：PwdDesPlugin.java</p>
 * <p>Title: 密码des加密插件</p>
 */
public class PwdDesPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

		boolean result = false;
		try {
			//根据业务逻辑排列好输入类型
			JSONObject stateData = data.getJSONObject(0);
			String bankPwd = stateData.optString("bankPwd");
			String tradePwd = stateData.optString("tradePwd");
			String accountPwd = stateData.optString("accountPwd");
			String rodam = stateData.optString("rodam");
			String key = stateData.optString("key");

			JSONObject resultData = new JSONObject();
 			DES des = new DES();
 			bankPwd = new String(des.encrypt(bankPwd));
			tradePwd = new String(des.encrypt(tradePwd));
			accountPwd = new String(des.encrypt(accountPwd));
 			
			resultData.put("bankPwd",bankPwd);
			resultData.put("tradePwd",tradePwd);
			resultData.put("accountPwd",accountPwd);
			resultData.put("code", EncrUtil.encode(rodam, key));
			resultData.put("r", rodam);
			
			callbackContext.success(resultData);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error(e.getLocalizedMessage());
		} 
		return result;
	}

}
