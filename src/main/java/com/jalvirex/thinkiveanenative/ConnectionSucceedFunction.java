/*
 * Receives a result string from the AIR side and answers with the text before its first "&",
 * followed by a call counter kept on this instance. The same string is broadcast whole, as the
 * result_code extra of VIDEO_RESULT, to the app's own package. Afterwards the host activity is
 * finished when the counted id holds one of five closing keywords. A failed string read falls back
 * to an empty string.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class ConnectionSucceedFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	private int count = 0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext jalvirexExtensionContext = (JalvirexExtensionContext) context;
		FREObject arg0 = args[0];

		String resultCode = "";
		try {
			resultCode = arg0.getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// 回调类型
		String commId = resultCode.split("&")[0];

		// On the first call the counter appends 1: "client_disconnect&a" becomes
		// "client_disconnect1", which still triggers finish() below.
		count++;
		FREObject result = null;
		try {
			commId = commId + count;
			result = FREObject.newObject(commId);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		try {
			Activity activity = jalvirexExtensionContext.getActivity();
			Intent intent = new Intent();
			intent.setAction(VIDEO_RESULT);
			intent.setPackage(activity.getPackageName());

			intent.putExtra("result_code", resultCode);
			activity.sendBroadcast(intent);

			if (commId.indexOf("witness_complete") != -1
					|| commId.indexOf("client_disconnect") != -1
					|| commId.indexOf("qqApplay") != -1
					|| commId.indexOf("Reject") != -1
					|| commId.indexOf("agent_disconnect") != -1) {
				activity.finish();
			}			
		} catch (IllegalStateException e) {
			// An IllegalStateException thrown anywhere in the block above lands here and overrides
			// the counted id.
			try {
				result = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}
		
		return result;
	}

}
