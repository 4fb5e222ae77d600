/*
 * Shows args[0].content as an Android toast, using args[0].type as the duration passed straight to
 * Toast. Empty content is reported as an error and execute returns false; other failures send the
 * exception message to the error callback.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.jalvirex.mobile.account.base.utils.StringHelper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

import android.widget.Toast;

public class ToastPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		boolean result = false;
		try{
			JSONObject jsonObject = args.getJSONObject(0);
			String content = jsonObject.optString("content");
			// optInt defaults to 0, which is Toast.LENGTH_SHORT; 1 is LENGTH_LONG.
			int type = jsonObject.optInt("type");
			if (StringHelper.isEmpty(content)) {
				callbackContext.error("参数[0]:显示内容不能为空");
			}else{
				toast(content, type);
				callbackContext.success();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			callbackContext.error(e.getLocalizedMessage());
		}
		return result;
		
	}
	
	public synchronized void toast(final String message, final int length)
	{
		// Copied to a final local so the anonymous Runnable can use it.
		final CordovaInterface cordova = this.cordova;
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(cordova.getActivity(), message, length).show();
			}
		};
		// Toasts have to be shown on the UI thread, and execute is not guaranteed to run there.
		this.cordova.getActivity().runOnUiThread(runnable);
	}

}
