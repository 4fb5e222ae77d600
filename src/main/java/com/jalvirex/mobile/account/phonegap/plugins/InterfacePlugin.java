package com.jalvirex.mobile.account.phonegap.plugins;

import android.widget.Toast;

import com.jalvirex.adf.invocation.http.DefaultHttpInvoke;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class InterfacePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean result = false;
        try {
            String functionId = args.getString(0);
            JSONObject jsonObject = args.getJSONObject(1);
            if(StringHelper.isEmpty(functionId)){
                callbackContext.error("参数[0]:功能号不能为空");
                return result;
            }
            if (null==jsonObject){
                callbackContext.error("参数[1]:数据不能为空");
                return result;
            }

            String url = ConfigStore.getConfigValue("business","SERVICE_SERVER");

            DefaultHttpInvoke invoke = new DefaultHttpInvoke();
            invoke.invoke(url,null, 1);


            callbackContext.success();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }

        return result;
    }

    synchronized public void toast(final String message, final int length) {
        final CordovaInterface cordova = this.cordova;
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(cordova.getActivity(), message, length).show();
            }
        });
    }
}
