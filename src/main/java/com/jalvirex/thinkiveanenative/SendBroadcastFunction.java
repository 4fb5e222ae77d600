/*
 * Broadcasts a result string received from the AIR side and returns a tagged id for it. The id is
 * the text before the first "&" with this instance's call count appended. The full string goes out
 * as the result_code extra of VIDEO_RESULT, confined to the app's package. When the id contains
 * one of five closing keywords, the host activity is then finished.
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

public class SendBroadcastFunction implements FREFunction {

	public static final String VIDEO_RESULT = "com.jalvirex.action.VIDEORESULT";

	private int count = 0;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		JalvirexExtensionContext jalvirexExtensionContext = (JalvirexExtensionContext) context;

		FREObject arg0 = args[0];
		// Falls back to empty when getAsString throws; the returned id is then only the count.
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

		String commId = resultCode.split("&")[0];
		count++;
		FREObject result = null;
		try {
			// A second call with "Reject&x" yields "Reject2".
			commId += count;
			result = FREObject.newObject(commId);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		try {
			Activity activity = jalvirexExtensionContext.getActivity();
			//发出广播
			Intent intent = new Intent();
			intent.setAction(VIDEO_RESULT);
			intent.setPackage(activity.getPackageName());
			intent.putExtra("result_code", resultCode);
			activity.sendBroadcast(intent);
			//以下5种情况直接关闭掉界面. witness_complete 签名返回; client_disconnect 客户断开连接;
			//qqApplay qq认证有返回; Reject 客户拒绝签名; agent_disconnect agent中断断开连接
			if (commId.indexOf("witness_complete") != -1
					|| commId.indexOf("client_disconnect") != -1
					|| commId.indexOf("qqApplay") != -1
					|| commId.indexOf("Reject") != -1
					|| commId.indexOf("agent_disconnect") != -1) {
				// Only reached after the broadcast is sent, so receivers still get the code when
				// the screen closes.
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
