/*
 * Turns one string argument from the AIR caller into a result id: the text before the first "&"
 * plus this instance's call count. It broadcasts the untouched argument under VIDEO_RESULT within
 * the app's package. It then finishes the host activity if the id contains witness_complete,
 * client_disconnect, qqApplay, Reject or agent_disconnect.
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

public class ClientDisconnectFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";
	
	/**
	 * Incremented once per call and never reset, so each instance numbers its own calls from 1.
	 */
	private int count = 0;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext myContext = (JalvirexExtensionContext)context;
		
		FREObject arg0 = args[0];
		
		// Stays empty if reading the argument throws, and "".split("&")[0] is "", so the result is
		// then just the count, such as "2".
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
			intent.setPackage(activity.getPackageName());
			
			// The extra carries the whole argument, not the shortened id.
			intent.putExtra("result_code", str);
			activity.sendBroadcast(intent);
			
			if(commId.indexOf("witness_complete")!=-1||
					commId.indexOf("client_disconnect")!=-1||
					commId.indexOf("qqApplay")!=-1||
					commId.indexOf("Reject")!=-1||
					commId.indexOf("agent_disconnect")!=-1){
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
