/*
 * Imports a certificate for a user from the first argument's userId, content, issuer and type
 * fields, and passes the issuer through to CertificateManager.importCertByIssuer. Required fields
 * are checked in the order userId, content, type, issuer. The first empty one is reported with its
 * index and the method returns false. Success carries no payload, and exceptions from parsing or
 * importing are reported through error.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImportCertPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1, CallbackContext context) {
		try {
			JSONObject jsonObj = arg1.getJSONObject(0);
			//取回json数据
			String userId = jsonObj.optString("userId");
			String content = jsonObj.optString("content");
			String issuer = jsonObj.optString("issuer");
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
			if (StringHelper.isEmpty(issuer)) {
				context.error("参数[3]:颁发者[issuer]不能为空");
				return false;
	        }
			
			// Same id rule as the presence checks: "tw" or "zd" appends "_tw" or "_zd", so "1001"
			// becomes "1001_tw". Later lookups must use the same suffixed id to find this
			// certificate.
			if (certType.equals("tw")) {
				userId = userId + "_" + "tw";
			} else if (certType.equals("zd")) {
				userId = userId + "_" + "zd";
			}
			
			String license = ConfigStore.getConfigValue("business", "LICENSE");
			//导入证书
			CertificateManager certMgr = CertificateManager.getInstance(this.cordova.getActivity(), license);
			// This literal is the same one FileIsExistsPlugin passes to getCertificateInfo, so a
			// certificate imported here is found by that check.
			certMgr.importCertByIssuer(this.cordova.getActivity(), userId, content, "thinkiveQWERT1003", issuer);
			context.success();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
		return false;
	}

}
