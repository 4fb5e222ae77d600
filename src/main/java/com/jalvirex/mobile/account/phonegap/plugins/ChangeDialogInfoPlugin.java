/*
 * Lets the page change the title and text of a dialog owned by the hosting activity. execute takes
 * two non-empty strings at positions 0 and 1 of args and passes them to changeDialogInfo. This
 * works only when the Cordova activity is a PhoneGapActivity; otherwise the cast throws, and the
 * error callback gets the exception message.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.base.PhoneGapActivity;
import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

/**
 * 改变对话框内容
 */
public class ChangeDialogInfoPlugin extends CordovaPlugin
{
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean isSuccess = false;

        try
        {
            String title = args.getString(0);
            String content = args.getString(1);
            if (StringHelper.isEmpty(title))
            {
                callbackContext.error("参数[0]:对话框标题不能为空");
                return isSuccess;
            }
            if (StringHelper.isEmpty(content))
            {
                callbackContext.error("参数[1]:对话框内容不能为空");
                return isSuccess;
            }
            ((PhoneGapActivity) cordova.getActivity()).changeDialogInfo(title, content);
            callbackContext.success();
            isSuccess = true;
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
