/*
 * Returns the current text of the system clipboard as a plain string and ignores the action and
 * arguments.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.ClipboardManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class GetPhoneNoPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String arg0, JSONArray arg1, CallbackContext context) {
		try {
			ClipboardManager cm = (ClipboardManager) this.cordova.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			// Any exception from reading the clipboard or converting its text is reported through
			// error, and the method returns false.
			context.success(cm.getText().toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
		return false;
	}

}
