/*
 * Takes a callback string from the AIR side and returns its first "&"-separated field with this
 * instance's call count appended. It relays the whole string as the result_code extra of a
 * VIDEO_RESULT broadcast within the app's package. After sending, it finishes the host activity
 * when the counted id contains one of five closing keywords. If the string cannot be read, an
 * empty string is used.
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

public class StartVideoWitnessFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	/**
	 * Per-instance and never reset; every call increments it before building the id.
	 */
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
		// With "witness_complete&sig" on the first call, the id becomes "witness_complete1".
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
			//发送广播
			Intent intent = new Intent();
			intent.setAction(VIDEO_RESULT);
			intent.setPackage(activity.getPackageName());

			intent.putExtra("result_code", resultCode);
			activity.sendBroadcast(intent);

			// 以下5种情况直接关闭界面
			if (commId.indexOf("witness_complete") != -1
					|| commId.indexOf("client_disconnect") != -1
					|| commId.indexOf("qqApplay") != -1
					|| commId.indexOf("Reject") != -1
					|| commId.indexOf("agent_disconnect") != -1) {
				//android 关闭当前界面，需要调用Activity的finish()方法。 
				activity.finish();
			}				
		} catch (IllegalStateException e) {
			try {
				// An IllegalStateException in the block above makes the result "faild" instead of
				// the id.
				result = FREObject.newObject("faild");
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}
		
		return result;
	}

}
