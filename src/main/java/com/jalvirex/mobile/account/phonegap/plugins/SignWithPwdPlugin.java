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
 * <p>File：SignWithPwdPlugin.java</p>
 * <p>Title: 证书签名插件-带密码版</p>
 */
public class SignWithPwdPlugin extends CordovaPlugin {
    public static String getPwd(Context context, String userId){
        SharedPreferences pefe = context.getSharedPreferences("cert", Context.MODE_PRIVATE);
        String pwd = pefe.getString(userId, "");
        return pwd;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean result = false;
        try {
            //根据业务逻辑排列好输入类型
            JSONObject data = args.getJSONObject(0);
            String medid = data.optString("medid");
            String content = data.optString("content");
            String userId = data.optString("userId");
            String certType = data.optString("type");
            
            if(StringHelper.isEmpty(medid)){
                callbackContext.error("协议编号[medid]不能为空");
                return result;
            }
            if(StringHelper.isEmpty(content)){
                callbackContext.error("原文不能[content]为空");
                return result;
            }
            if(StringHelper.isEmpty(userId)){
                callbackContext.error("用户编号[userId]不能为空");
                return result;
            }
            if(StringHelper.isEmpty(certType)){
                callbackContext.error("参数[2]:证书类型[type]不能为空");
                return result;
            }
            
            if(certType.equals("tw")){
                userId = userId + "_tw";
            }else if(certType.equals("zd")){
                userId = userId + "_zd";
            }

            String pwd = getPwd(cordova.getActivity(), userId);
            String license = ConfigStore.getConfigValue("business", "LICENSE");
            String ciphertext = CertificateManager.getInstance(cordova.getActivity(), license).attachedSign(
                    cordova.getActivity(),  userId, content.getBytes(), pwd);

            JSONObject resultData = new JSONObject();
            resultData.put("ciphertext", ciphertext);
            resultData.put("medid", medid);
            
            callbackContext.success(resultData);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        } 
        return result;
    }

}
