package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ez08.hongmajia.R;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.tools.DigitalKeyBoardUtil;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>File：SoftKeyBoardPlugin.java</p>
 * <p>Title: 软键盘插件</p>
 */
public class SoftKeyBoardPlugin extends CordovaPlugin {

	private LinearLayout mInputLayout;
	private WindowManager mWinManager;
	private WindowManager.LayoutParams mParams;
	private DigitalKeyBoardUtil mUtil;
	public static CordovaWebView sWebview = null;
	public static boolean isViewAdded = false;
	public static String eleName;

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		sWebview = this.webView;
		boolean result = false;
		try {
			JSONObject stateData = args.getJSONObject(0);
			String isShow = stateData.optString("isShow");
			String oldPwd = stateData.optString("oldPwd");
			String maxLength = stateData.optString("maxLength");
			eleName = stateData.optString("eleName");

			if(StringHelper.isEmpty(isShow)){
				callbackContext.error("参数[0]：是否显示键盘[isShow]不能为空");
				return result;
			}

			if(null == mInputLayout){
				mInputLayout = (LinearLayout)LayoutInflater.from(cordova.getActivity()).inflate(
						R.layout.digital_key_board, null);
			}

			if(null == mWinManager){
				if(cordova.getActivity().getParent() == null){
					mWinManager = (WindowManager)cordova.getActivity().getSystemService(Context.WINDOW_SERVICE);
				}else{
					mWinManager = (WindowManager)cordova.getActivity().getParent().getSystemService(Context.WINDOW_SERVICE);
				}
			}
			if(null == mParams){
				mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
						PixelFormat.TRANSLUCENT);
				mParams.gravity = Gravity.BOTTOM;
			}
			
			
			if(isShow.equals("true")){
				mUtil = new DigitalKeyBoardUtil(mWinManager, mInputLayout, Integer.valueOf(maxLength), oldPwd);
				mUtil.init();
				
				if(!isViewAdded){
					//WindowManager view添加mInputLayout
					mWinManager.addView(mInputLayout, mParams);
					isViewAdded = true;
				}
			}else if(isShow.equals("false")){
				if(isViewAdded && null != mInputLayout){
					//WindowManager view移除mInputLayout
					mWinManager.removeView(mInputLayout);
					isViewAdded = false;
				}
			}
			
			int dip2px = dip2px(cordova.getActivity(), 220);
			JSONObject resultData = new JSONObject();
			resultData.put("height", dip2px);
			
			callbackContext.success(resultData);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
}
