/*
 * Opens the dialer or places a call for a number sent by the page. execute needs non-empty "telNo"
 * and "callStatus". A "callStatus" of "1" opens the dial screen with the number filled in, and "2"
 * calls at once through ACTION_CALL.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Intent;
import android.net.Uri;

import com.jalvirex.adf.tools.Utilities;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打电话插件
 */
public class CallPhonePlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException
    {
        boolean isSuccess = false;

        JSONObject jsonObject = args.getJSONObject(0);
        String telNo = jsonObject.getString("telNo");
        String callStatus = jsonObject.getString("callStatus");

        if (Utilities.isEmptyAsString(telNo))
        {
            callbackContext.error("手机号码【telNo】不能为空");
            return isSuccess;
        }
        if (Utilities.isEmptyAsString(callStatus))
        {
            callbackContext.error("拨打类型【callStatus】不能为空，eg: 1进入拨打界面, 2直接拨打电话");
            return isSuccess;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + telNo));
        // Any callStatus other than "1" or "2" leaves the intent without an action, yet it is
        // still started and success is still reported.
        if (callStatus.equals("1"))
        {
            intent.setAction(Intent.ACTION_DIAL);
        }
        else if (callStatus.equals("2"))
        {
            intent.setAction(Intent.ACTION_CALL);
        }
        // NEW_TASK lets the dial or call activity start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(intent);
        callbackContext.success();
        isSuccess = true;
        return isSuccess;
    }

}
