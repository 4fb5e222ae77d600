/*
 * Listens for video result broadcasts and passes the final outcome to a CordovaWebView as
 * JavaScript calls. The first "&" segment of result_code must contain one of five end states; any
 * other broadcast is ignored. On an end state the receiver unregisters itself, wakes the screen,
 * turns off the keyguard, and then dispatches. qqApplay and Reject call their own functions. Any
 * other result is parsed from the key=value pairs after "//" and reported as success or failure.
 * VideoPlugin.resultPending is shared state: success or failure is only reported while it is true,
 * and reporting clears it.
 */
package com.jalvirex.mobile.account.video.listeners;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.mobile.account.phonegap.plugins.VideoPlugin;

import org.apache.cordova.CordovaWebView;

public class VideoBroadCast extends BroadcastReceiver {
	
	private CordovaWebView webView = null;

	public VideoBroadCast(CordovaWebView webView){
		this.webView = webView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// 连接成功等中间状态不是见证结果，只处理结束界面的5种结果
			String type = String.valueOf(intent.getStringExtra("result_code")).split("&")[0];
			if (!type.matches(".*(witness_complete|client_disconnect|qqApplay|Reject|agent_disconnect).*")) {
				return;
			}
			// Unregisters on the first end state, so each registration handles only one result.
			context.unregisterReceiver(this);
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// The flags turn the screen on as well as keeping it bright.
			PowerManager.WakeLock mWl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Gank");
			mWl.acquire();
			KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
			kl.disableKeyguard();
			
			String action = intent.getAction();
			Log.i("tester+打印视频广播action:",action);
			// Other actions skip the dispatch below but still restore the keyguard and release the
			// wake lock.
			if (action.equals("com.jalvirex.action.VIDEORESULT")) {
				String result  = intent.getStringExtra("result_code");
				Log.i("tester+广播result:",result);
				if(result.split("&")[0].equals("qqApplay")){
					webView.sendJavascript("qqApplay()");
				}else if(result.split("&")[0].equals("Reject")){
					webView.sendJavascript("videoReject()");
				}else{
				// Takes the text after the first "//". If there is none, indexOf gives -1, so
				// substring starts at 1 and only the first character is dropped.
				String param = result.substring(result.indexOf("//") + 2);
				String job_id = "0";
				String branch_id = "0";
				String cust_id = "0";
				String cust_name = "0";
				String srv_id = "0";
				String srv_name = "0";
				String cust_stream = "0";
				String srv_stream = "0";
				String create_time = "0";
				String _result = "0";
				String[] initParamArr = param.split("&"); 
				for(int i=0; i<initParamArr.length; i++) {
					String paramDetail = initParamArr[i];
					// A pair is used only if it has a non-empty key and splits into exactly two
					// parts. "a=" gives one part and "a=b=c" gives three, so both are skipped.
					if(paramDetail.indexOf("=") > 0) {
						String[] paramName_Value = paramDetail.split("=");
						if(paramName_Value.length == 2) {
							if(paramName_Value[0].trim().equals("job_id")) {
								job_id = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("branch_id")) {
								branch_id = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("cust_id")) {
								cust_id = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("cust_name")) {
								cust_name = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("srv_id")) {
								srv_id = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("srv_name")) {
								srv_name = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("cust_stream")) {
								cust_stream = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("srv_stream")) {
								srv_stream = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("create_time")) {
								create_time = paramName_Value[1].trim();
							} else if(paramName_Value[0].trim().equals("result")){
								_result = paramName_Value[1].trim();
							}
						}
					}
				}
				// Success needs a non-"0" result and at least one of job_id, cust_id or cust_name.
				// "result=1&job_id=7" counts as success; "result=1" alone counts as failure.
				if(!_result.equals("0") && (!job_id.equals("0") || !cust_id.equals("0") || !cust_name.equals("0"))) {
					//成功
					if(VideoPlugin.resultPending){
						Toast.makeText(context, "见证成功", Toast.LENGTH_SHORT).show();
						// Clearing the flag stops a later broadcast from reporting a second
						// outcome until the flag is set true again.
						VideoPlugin.resultPending = false;  
						webView.sendJavascript("videoSuccess()");
					}
                    
				} else {
					//失败
					if(VideoPlugin.resultPending){
						Toast.makeText(context, "坐席端断开连接", Toast.LENGTH_SHORT).show();
						VideoPlugin.resultPending = false;
						webView.sendJavascript("videoFail()");
					}
					
				}
				}
			}
			// Runs once dispatch is done. The early return above never gets here, because it
			// acquired nothing.
			kl.reenableKeyguard();
			mWl.release();
		} catch (Exception e) {
			Logger.info(VideoBroadCast.class, "", e);
		}
	}

}
