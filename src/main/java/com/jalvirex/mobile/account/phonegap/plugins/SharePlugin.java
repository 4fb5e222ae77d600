package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Intent;

import com.jalvirex.mobile.account.activitys.ShareActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;

public class SharePlugin extends CordovaPlugin {
	String content;
	String title;
	String url = "http://www.share-site.example/";
	String imageUrl = "http://www.share-site.example/front/images/ykh_img03.jpg";

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		Intent intent;
		
		try{
			JSONArray jsonArray = args.getJSONArray(0);
			title = jsonArray.getString(0);
			content = jsonArray.getString(1);
			url = jsonArray.getString(3);
			imageUrl = jsonArray.getString(4);
			
		}catch(Exception e){
			
		}
		
		intent = new Intent(cordova.getActivity(),ShareActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("url", url);
		intent.putExtra("imageUrl",imageUrl);
        cordova.getActivity().startActivity(intent);
        return true;
	}

}
