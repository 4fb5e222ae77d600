/*
 * Delegates to OpenUDID_manager.sync, so the first call may create and save the id.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;

public class GetUDIDUtil {

	/** The device id kept by OpenUDID_manager. */
	public static String getUdid(Context context) {
		return OpenUDID_manager.sync(context);
	}
}
