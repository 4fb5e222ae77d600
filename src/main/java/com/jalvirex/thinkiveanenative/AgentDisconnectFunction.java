/*
 * Reads one string argument from the AIR caller, takes the text before its first "&", appends this
 * instance's call counter and returns that as the result. It also broadcasts the full argument to
 * the app's own package, and it finishes the host activity when the counted text contains one of
 * five closing keywords.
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

public class AgentDisconnectFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	private int count = 0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext myContext = (JalvirexExtensionContext) context;

		// Needs at least one argument; an empty array throws ArrayIndexOutOfBoundsException.
		FREObject arg0 = args[0];

		String str = "";
		try {
			str = arg0.getAsString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// For "Reject&x=1" on the third call, commId becomes "Reject" here and "Reject3" below.
		String commId = str.split("&")[0];
		count++;
		FREObject result = null;
		try {
			commId = commId + count;
			result = FREObject.newObject(commId);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		try {

			Activity activity = myContext.getActivity();
			Intent intent = new Intent();
			intent.setAction(VIDEO_RESULT);
			intent.setPackage(activity.getPackageName());

			intent.putExtra("result_code", str);
			activity.sendBroadcast(intent);

			// These are substring checks, so the appended counter never blocks a match.
			if (commId.indexOf("witness_complete") != -1
					|| commId.indexOf("client_disconnect") != -1
					|| commId.indexOf("qqApplay") != -1
					|| commId.indexOf("Reject") != -1
					|| commId.indexOf("agent_disconnect") != -1) {
				activity.finish();
			}
		} catch (IllegalStateException e) {
			// Any IllegalStateException in the block above replaces the returned id with "faild".
			try {
				result = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}

		return result;
	}

}
