/*
 * Handles one call from the AIR side: it reads a string argument, cuts it at the first "&",
 * appends the instance's call count and returns that text. Before returning, it broadcasts the
 * whole argument as result_code under VIDEO_RESULT to the app's package. If the counted id
 * contains a closing keyword, it also finishes the host activity.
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

public class MateAgentSucceedFunction implements FREFunction {
	
	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";
	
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
		
		
		// Only the first "&"-separated field is kept; with no "&" the whole string is used.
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
			
			intent.putExtra("result_code", str);
			activity.sendBroadcast(intent);
			
			// The keywords are matched as substrings, so "agent_disconnect4" still matches.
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
		
		// This is null if FREObject.newObject threw FREWrongThreadException and no fallback
		// replaced it.
		return result;
	}

}
