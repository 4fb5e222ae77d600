package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * File: InitZsWithPwdPlugin.java
 * </p>
 * <p>
 * Description: 证书初始化插件-初始化证书并保存密码
 * </p>
 */
public class InitZsWithPwdPlugin extends CordovaPlugin {
    private void savePwd(Context context, String userId, String pwd){
        SharedPreferences preferences = context.getSharedPreferences("cert", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userId, pwd);
        editor.commit();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean result = false;
        try {
            JSONObject jsonObject = args.getJSONObject(0);
            String userId = jsonObject.optString("userId");
            String content = jsonObject.optString("content");
            String certType = jsonObject.optString("type");
            String pwd = jsonObject.optString("pwd");

            if(StringHelper.isEmpty(userId)){
                callbackContext.error("参数[0]:userId不能为空");
                return result;
            }
            if(StringHelper.isEmpty(content)){
                callbackContext.error("参数[1]:证书内容[content]不能为空");
                return result;
            }
            if(StringHelper.isEmpty(certType)){
                callbackContext.error("参数[2]:证书类型[type]不能为空");
                return result;
            }
            if(StringHelper.isEmpty(pwd)){
                callbackContext.error("参数[2]:证书密码[pwd]不能为空");
                return result;
            }

            if(certType.equals("tw")){
                userId = userId + "_tw";
            }else if(certType.equals("zd")){
                userId = userId + "_zd";
            }

            savePwd(cordova.getActivity(), userId, pwd);

            String license = ConfigStore.getConfigValue("business", "LICENSE");
            CertificateManager.getInstance(cordova.getActivity(), license).importCert(cordova.getActivity(),
                    userId, content, pwd);

            callbackContext.success();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }

        return result;
    }

}
