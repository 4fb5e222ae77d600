/*
 * Returns the device identifier from GetUDIDUtil.getUdid to the page as {"UUID": value}. If
 * getting or wrapping it throws, the exception message goes to the error callback and false is
 * returned.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.tools.GetUDIDUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取设备UUID插件
 */
public class DeviceUUIDPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean isSuccess = false;

        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UUID", GetUDIDUtil.getUdid(cordova.getActivity()));
            callbackContext.success(jsonObject);
            isSuccess = true;
        }
        catch (Exception e)
        {
            callbackContext.error(e.getLocalizedMessage());
        }
        return isSuccess;
    }
}
