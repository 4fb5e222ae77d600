/*
 * Answers a page query about whether a user's media item is present on the device, replying
 * through the callback with {"mediaId": value}, where value echoes the requested media id when
 * found and is empty otherwise. The input is the first element of args, and userId and mediaid are
 * required. For mediaid "certificate", presence means CertificateManager returns certificate info
 * for the user id, suffixed by the certificate type. For any other media id it checks for a JPEG
 * under the mobiletrader folder of external storage. Validation failures call error and return
 * false, and a thrown exception is also reported through error.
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

public class FileIsExistsPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String arg0, JSONArray args, CallbackContext context) {
		try {
			Log.i(getClass().getSimpleName(), "调用文件检测插件："+args.toString());
			// 取回json数据
			JSONObject json = args.getJSONObject(0);
			// optString yields "" for a missing key, so absent fields reach the isEmpty checks
			// instead of throwing. The input key is lowercase "mediaid", while the reply key is
			// "mediaId".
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
				
				// Only "tw" and "zd" change the id: userId "1001" with type "tw" becomes
				// "1001_tw". Any other non-empty type leaves the id as given.
				if (type.equals("tw")) {
					userId = userId + "_" + "tw";
				} else if (type.equals("zd")) {
					userId = userId + "_" + "zd";
				}
	        	
	        	// 读取证书信息
				String license = ConfigStore.getConfigValue("business", "LICENSE");
				CertificateManager certMgr = CertificateManager.getInstance(this.cordova.getActivity(), license);
				Object info = certMgr.getCertificateInfo(this.cordova.getActivity(), userId, "thinkiveQWERT1003");
				// A null result counts as "not present" and gives an empty mediaId, but the call
				// still reports success.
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
				
			    // Example: userId "1001" with mediaid "idcard" checks <external
			    // storage>/mobiletrader/1001_idcard.jpg. Found or not, success is reported and
			    // only the mediaId value differs.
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
