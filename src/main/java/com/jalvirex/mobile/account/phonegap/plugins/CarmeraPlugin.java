/*
 * Opens the app's camera screen so the page can take or pick a photo for upload. execute checks
 * for an SD card and reads the request fields. It checks that phototype, action and url are set
 * and that action is "pai" or "phone", then starts CameraActivity with everything passed as intent
 * extras. The success callback fires as soon as the activity starts. It carries the value
 * EncrUtil.encode builds from r and key, not any photo result.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Intent;
import android.widget.Toast;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调用照相机
 */
public class CarmeraPlugin extends CordovaPlugin
{
    /**
     * Static so the web view of the latest call can be reached without a plugin instance. It is
     * set on every call that passes the SD card check.
     */
    public static CordovaWebView staWebview = null;

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        try
        {
            // Without an SD card a toast is shown and true is returned without calling the
            // callback, so the page gets no reply.
            if (Utilities.hasSDCard() == false)
            {
                // 没有SD卡
                Toast.makeText(cordova.getActivity(), "无法读取您的SD卡", Toast.LENGTH_LONG).show();
                return true;
            }
            staWebview = this.webView;
            JSONObject jsonObject = args.getJSONObject(0);
            // optString gives an empty string for a missing key, so absent fields reach the checks
            // below as empty rather than throwing.
            String photoType = jsonObject.optString("phototype");
            String imageSource = jsonObject.optString("action");
            String uuid = jsonObject.optString("uuid");
            String userId = jsonObject.optString("user_id");
            String r = jsonObject.optString("r");
            String key = jsonObject.optString("key");
            String md5 = EncrUtil.encode(r, key);
            String imgType = jsonObject.optString("img_type");
            String url = jsonObject.optString("url");
            String funcNo = jsonObject.optString("funcNo");
            // 证件号码、客户姓名、手机号码和QQ
            String id_no="";
            String client_name="";
            String mobile_tel="";
            String qq="";
            try{
            id_no = jsonObject.optString("id_no");
            client_name = jsonObject.optString("client_name");
            mobile_tel=jsonObject.optString("mobile_tel");
            qq = jsonObject.optString("qq");
            }
            catch(Exception e){
                ;
            }
            if (StringHelper.isEmpty(photoType))
            {
                callbackContext.error("参数[0]:照片类别不能为空");
                return false;
            }
            if (StringHelper.isEmpty(imageSource))
            {
                callbackContext.error("参数[1]:图片来源参数不能为空");
                return false;
            }
            if (StringHelper.isEmpty(url))
            {
                callbackContext.error("上传地址[url]不能为空");
                return false;
            }
            // This runs after the empty checks, so only a non-empty unknown value gets this
            // message.
            if (!imageSource.equals("pai") && !imageSource.equals("phone"))
            {
                callbackContext.error("参数[1]:图片来源参数不正确 pai:拍照片 phone:从相册选取");
                return false;
            }
            int CameraType = 0;
            // "pai" and "phone" map to the two values CameraActivity receives as CAMERA_TYPE.
            if (imageSource.equals("pai"))
            {
                CameraType = 8437760;
            }
            else
            {
                CameraType = 8437761;
            }
            Intent intent = new Intent(cordova.getActivity(), CameraActivity.class);
            intent.putExtra("CAMERA_TYPE", CameraType);
            intent.putExtra("PHOTO_TYPE", photoType);
            intent.putExtra("uuid", uuid);
            intent.putExtra("user_id", userId);
            // The value r is sent under the extra name "rodam", and the encoded value under "md5".
            intent.putExtra("rodam", r);
            intent.putExtra("md5", md5);
            intent.putExtra("img_type", imgType);
            intent.putExtra("url", url);
            intent.putExtra("jsessionid", jsonObject.optString("jsessionid"));
            intent.putExtra("clientinfo", jsonObject.optString("clientinfo"));
            intent.putExtra("funcNo", jsonObject.optString("funcNo"));
            intent.putExtra("id_no",id_no);
            intent.putExtra("client_name",client_name);
            intent.putExtra("mobile_tel",mobile_tel);
            intent.putExtra("qq",qq);
            cordova.getActivity().startActivity(intent);
            callbackContext.success(md5);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }
        return false;

    }

}
