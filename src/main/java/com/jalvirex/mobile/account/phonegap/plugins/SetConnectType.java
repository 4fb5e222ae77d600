package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Intent;
import android.provider.Settings;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

/**
 * <p>
 * File: SetConnectType.java
 * </p>
 * <p>
 * Description: 切换网络插件
 * </p>
 */
public class SetConnectType extends CordovaPlugin {
	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)  {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            cordova.getActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
