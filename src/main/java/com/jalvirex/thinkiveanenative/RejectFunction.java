/*
 * Processes one AIR call: the string argument is cut at its first "&", given a per-instance call
 * counter as a suffix, and returned. In between, the full argument is broadcast under VIDEO_RESULT
 * to this app's package. The host activity is finished when the suffixed id contains any of five
 * closing keywords.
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

public class RejectFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";
	
	/**
	 * Shared by every call on this instance and never reset; the first call yields suffix 1.
	 */
	private int count = 0;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext myContext = (JalvirexExtensionContext)context;
		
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
		
		String commId = str.split("&")[0];
		count ++;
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
			// Limits delivery to receivers inside this app's package.
			intent.setPackage(activity.getPackageName());
			
			intent.putExtra("result_code", str);
			activity.sendBroadcast(intent);
			
			if(commId.indexOf("witness_complete")!=-1||
					commId.indexOf("client_disconnect")!=-1||
					commId.indexOf("qqApplay")!=-1||
					commId.indexOf("Reject")!=-1||
					commId.indexOf("agent_disconnect")!=-1){
				// Runs after sendBroadcast, so the broadcast has already gone out when the
				// activity closes.
				activity.finish();
			}
		} catch (IllegalStateException e) {
			try {
				result = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}
		return result;
	}

}
