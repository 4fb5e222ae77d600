package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.tools.NetUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * File: IsNetAvailablePlugin.java
 * </p>
 * <p>
 * Description: 检测网络是否可用
 * </p>
 */
public class IsNetAvailablePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            JSONObject result_data = new JSONObject();
            if(NetUtil.isNetworkAvailable(cordova.getActivity())){
                result_data.put("available", "true");
            }else {
                result_data.put("available", "false");
            }
            callbackContext.success(result_data);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }
        return false;
    }
}
