/*
 * Starts a location request through a third-party location client and delivers the result later by
 * calling the page's getLocationInfo JavaScript function, not through the Cordova callback.
 * execute acknowledges at once with an empty success. The nested listener then receives locations;
 * whenever province, city or address is empty, it asks the plugin for another request instead of
 * replying. The client and listener are created on the first call and reused, so one listener
 * instance receives the results of every later request.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import com.baidu.location.BDLocation;
import com.baidu.location.d;
import com.baidu.location.g;
import com.baidu.location.k;
import com.baidu.location.o;
import com.baidu.location.q;
import com.jalvirex.adf.tools.Utilities;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationInfoPlugin extends CordovaPlugin {

	public k mLocationClient;
	public g mGeofenceClient;
	private MyLocationListener mMyLocationListener;


	private void initConfig() {
		o option = new o();
		option.a(q.Hight_Accuracy);
		option.a("bd09ll");
		option.a(true);
		option.b(true);
		mLocationClient.a(option);
		// initConfig runs on every execute, so the option object is rebuilt and applied, and d()
		// is called again, before each requestLocation.
		mLocationClient.d();
	}

	final void requestLocation() {
		// No request is made before execute has created the client, or when the client's c() check
		// returns false.
		if (mLocationClient != null && mLocationClient.c()) {
			mLocationClient.b();
		}

	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		// The first call builds the client and its listener; later calls request with them again.
		if (mLocationClient == null) {
			mLocationClient = new k(this.cordova.getActivity());
			mMyLocationListener = new MyLocationListener(this);
			mLocationClient.b(mMyLocationListener);
		}

		initConfig();
		requestLocation();
		// This success carries no location. The data reaches the page only through the JavaScript
		// call made by the listener.
		callbackContext.success();
		
		return true;
	}

	public static class MyLocationListener implements d {
		/**
		 * Back-reference used both to re-request and to reach webView for the JavaScript call.
		 */
		final GetLocationInfoPlugin outerPlugin;
		public MyLocationListener(GetLocationInfoPlugin outerPlugin) {
			this.outerPlugin = outerPlugin;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			double latitude = location.b();
			double lontitude = location.c();
			String province = location.i();
			String city = location.j();
			String adress = location.h();

			// An incomplete result triggers another request instead of a reply, so the page
			// receives nothing until a result has all three text fields.
			if (Utilities.isEmptyAsObject(province) || Utilities.isEmptyAsObject(city) || Utilities.isEmptyAsObject(adress)) {
				outerPlugin.requestLocation();
			} else {
				JSONObject obj;
				try {
					obj = new JSONObject();
					// 省
					obj.put("province", province);
					//市
					obj.put("city",city);
					// 地址
					obj.put("adress", adress);
					// 纬度
					obj.put("latitude", latitude);
					// 经度
					obj.put("lontitude", lontitude);
					// The JSON text is placed inside single quotes, so the page function receives
					// a string it must parse. The page must match the key spellings "adress" and
					// "lontitude".
					outerPlugin.webView.sendJavascript("getLocationInfo('" + obj + "')");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

	}
}
