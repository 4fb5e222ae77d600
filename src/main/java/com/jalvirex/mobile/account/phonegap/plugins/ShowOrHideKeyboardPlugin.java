package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ShowOrHideKeyboardPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        InputMethodManager imm = (InputMethodManager) cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = false;
        if(StringHelper.isEmpty(args.getJSONObject(0).getString("isShow"))){
            callbackContext.error("isShow参数不能为空");
            return result;
        }
        try {
            if (args.getJSONObject(0).getString("isShow").equals("0"))
            {
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            } else if(args.getJSONObject(0).getString("isShow").equals("1"))
            {
                imm.showSoftInput(webView, 0);
            }
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return result;
        }
    
        callbackContext.success();
        result = true;
        return result;
    }
    
}
