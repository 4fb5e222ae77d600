/*
 * Performs the same media presence check as the plain file-exists plugin and replies with
 * {"mediaId": value}: the requested id when present, empty otherwise. The difference is in the
 * "certificate" branch. The type-suffixed user id is first used to fetch a stored password via
 * SignWithPwdPlugin.getPwd. That password is then passed to CertificateManager instead of a fixed
 * literal. Other media ids are checked as a JPEG named userId_mediaId under the mobiletrader
 * folder of external storage. Missing fields produce an error and false.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.os.Environment;
import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.FileHelper;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import java.io.File;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileIsExistsWithPwdPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String arg0, JSONArray args, CallbackContext context) {
		try {
			Log.i(getClass().getSimpleName(), "调用文件检测插件："+args.toString());
			// 取回json数据
			JSONObject json = args.getJSONObject(0);
			String userId = json.optString("userId");
			String mediaId = json.optString("mediaid");
			
			if (StringHelper.isEmpty(userId)) {
				context.error("参数[0]:用户ID不能为空");
				return false;
	        }
	        if (StringHelper.isEmpty(mediaId)) {
				context.error("参数[1]:媒体类型不能为空");
				return false;
	        }
	        // json返回对象
	        JSONObject jsonObj = new JSONObject();
	    	File sdcardPath = Environment.getExternalStorageDirectory();
			StringBuilder builder = new StringBuilder();
	        // 读取数字证书
	        if (mediaId.equals("certificate")) {
	        	String type = json.optString("type");
				if (StringHelper.isEmpty(type)) {
					context.error("参数[2]:证书类型[type]不能为空");
					return false;
		        }
				
				// Only "tw" and "zd" alter the id, for example "1001" becomes "1001_zd". Other
				// types keep the bare id for both the password and the certificate lookup.
				if (type.equals("tw")) {
					userId = userId + "_" + "tw";
				} else if (type.equals("zd")) {
					userId = userId + "_" + "zd";
				}
	        	
	        	// 读取证书的密码
	        	String password = SignWithPwdPlugin.getPwd(this.cordova.getActivity(), userId);
				String license = ConfigStore.getConfigValue("business", "LICENSE");
				CertificateManager certMgr = CertificateManager.getInstance(this.cordova.getActivity(), license);
				Object info = certMgr.getCertificateInfo(this.cordova.getActivity(), userId, password);
				// A null result, for example when the stored password does not open the
				// certificate, yields an empty mediaId with success rather than an error.
				if(info == null) {
					jsonObj.put("mediaId", "");
				} else {
					jsonObj.put("mediaId", mediaId);
				}
				
				context.success(jsonObj);
				return true;
	        } else {
	        	// 构建文件上传类型查看是否存在
	        	builder.append(sdcardPath.getAbsolutePath())
					   .append("/mobiletrader/")
					   .append(userId)
					   .append("_")
					   .append(mediaId)
					   .append(".jpg");
				
			    // The file name combines the unsuffixed userId and the mediaid, e.g.
			    // 1001_photo.jpg.
			    if (FileHelper.fileIsExists(builder.toString())) {
			    	jsonObj.put("mediaId", mediaId);
			    	context.success(jsonObj);
			    } else {
			    	jsonObj.put("mediaId", "");
			    	context.success(jsonObj);
			    }
				return true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
        return false;
	}

}
