/*
 * Tells the page whether the active network is Wi-Fi or mobile data. execute replies with
 * {"connectType": n}, where n is the ConnectivityManager type constant. It does so only for a
 * connected network of one of those two types; otherwise it returns false and sends no callback.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络类型
 */
public class ConnectTypePlugin extends CordovaPlugin
{
 
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean isSuccess = false;

        try
        {
            Context context = cordova.getActivity();
            JSONObject jsonObject = new JSONObject();
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo can return null when no network is active. The resulting
            // NullPointerException is caught and sent to the page as an error.
            NetworkInfo net = conn.getActiveNetworkInfo();
            if(net.isConnected())
            {
                int type = net.getType();
                if(type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE)
                {
                    jsonObject.put("connectType", type);
                    callbackContext.success(jsonObject);
                    isSuccess = true;
                }
               
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }

        return isSuccess;
    }

}
