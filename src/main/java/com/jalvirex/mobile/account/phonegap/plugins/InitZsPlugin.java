/*
 * Imports certificate content for a user through CertificateManager.importCert without an issuer.
 * It requires userId, content and type in that order and reports the first empty one with its
 * index. Success carries no payload, and any exception is reported through error with false.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitZsPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String arg0, JSONArray arg1, CallbackContext context) {
		try {
			JSONObject jsonObj = arg1.getJSONObject(0);
			//取回json数据
			String userId = jsonObj.optString("userId");
			String content = jsonObj.optString("content");
			String certType = jsonObj.optString("type");//证书类型
			
			if (StringHelper.isEmpty(userId)) {
				context.error("参数[0]:userId不能为空");
				return false;
	        }
			if (StringHelper.isEmpty(content)) {
				context.error("参数[1]:证书内容[content]不能为空");
				return false;
	        }
			if (StringHelper.isEmpty(certType)) {
				context.error("参数[2]:证书类型[type]不能为空");
				return false;
	        }
			
			// "tw" and "zd" append "_tw" or "_zd" (e.g. "1001" becomes "1001_zd"); other types
			// keep the bare id.
			if (certType.equals("tw")) {
				userId = userId + "_" + "tw";
			} else if (certType.equals("zd")) {
				userId = userId + "_" + "zd";
			}
			
			String license = ConfigStore.getConfigValue("business", "LICENSE");
			//导入证书
			CertificateManager certMgr = CertificateManager.getInstance(this.cordova.getActivity(), license);
			// Stored with the same literal FileIsExistsPlugin uses for getCertificateInfo, so that
			// plugin can later find this certificate under the same suffixed id.
			certMgr.importCert(this.cordova.getActivity(), userId, content, "thinkiveQWERT1003");
			context.success();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
		return false;
	}

}
