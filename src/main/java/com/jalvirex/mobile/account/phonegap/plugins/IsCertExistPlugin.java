package com.jalvirex.mobile.account.phonegap.plugins;

import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * File: IsCertExistPlugin.java
 * </p>
 * <p>
 * Description: 证书是否存在的插件
 * </p>
 */
public class IsCertExistPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean result = false;
        try {
            Log.i(getClass().getSimpleName(), "调用文件检测插件");
            JSONObject jsonObject = args.getJSONObject(0);
            String userId = jsonObject.optString("userId");
            String type = jsonObject.optString("type");
            String pwd = jsonObject.optString("pwd");

            if(StringHelper.isEmpty(userId)){
                callbackContext.error("参数[0]:用户ID不能为空");
                return result;
            }
            if(StringHelper.isEmpty(type)){
                callbackContext.error("参数[2]:证书类型[type]不能为空");
                return result;
            }
            if(StringHelper.isEmpty(pwd)){
                callbackContext.error("参数[3]:证书密码[pwd]不能为空");
                return result;
            }

            JSONObject result_data = new JSONObject();
            if(type.equals("tw")){
                userId = userId + "_tw";
            }else if(type.equals("zd")){
                userId = userId + "_zd";
            }
            String license = ConfigStore.getConfigValue("business", "LICENSE");
            if( CertificateManager.getInstance(cordova.getActivity(),
                    license).getCertificateInfo(cordova.getActivity(), userId, pwd) == null ){
                result_data.put("isExist", "false");
            }else {
                result_data.put("isExist", "true");
            }

            callbackContext.success(result_data);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }

        return result;
    }
}
