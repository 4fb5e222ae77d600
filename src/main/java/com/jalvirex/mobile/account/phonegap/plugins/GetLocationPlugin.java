/*
 * Returns the device's last known position as {"latitude", "longitude"}. It uses the GPS provider
 * when that is enabled and otherwise the network provider. It only reads cached fixes and never
 * registers for location updates, so a device with no cached fix gets no position.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationPlugin extends CordovaPlugin {
	
	/**
	 * Overwritten on each successful read and kept afterwards; each reply uses the values just
	 * read.
	 */
	private double latitude = 0.0;  //纬度
	private double longitude = 0.0;  //经度
	
	@Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		Location location = null;
		
		JSONObject jsonObj = new JSONObject();
		
		LocationManager locationManager = (LocationManager)this.cordova.getActivity().getSystemService(Context.LOCATION_SERVICE);
		
		//如果gps可用
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			//反复尝试获取最后已知位置
			int i = 0;
			// Polls the cached fix. Because the break comes after the check, at most 102 calls are
			// made (i from 0 through 101) before giving up.
			while (location == null ) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);;
				if (i > 100) {
					break;
				}
				i++;
			}
			//获取当前定位
			if ( location != null ){
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				//返回经纬度
				jsonObj.put("latitude", latitude);
				jsonObj.put("longitude", longitude);
				callbackContext.success(jsonObj);
				return true;
			}else{
				// If no fix is found after polling, the method returns false and sends nothing to
				// the callback.
				return false;
			}
		}else if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			//如果gps不可用：使用网络定位
			int i = 0;
			// Same bounded polling as the GPS branch, against the network provider's cached fix.
			while (location == null ) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);;
				if (i > 100) {
					break;
				}
				i++;
			}
			//获取当前定位
			if ( location != null ){
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				//返回经纬度
				jsonObj.put("latitude", latitude);
				jsonObj.put("longitude", longitude);
				callbackContext.success(jsonObj);
				return true;
			}else{
				return false;
			}
		}
		
		// Reached only when neither provider is enabled; no callback is invoked here either.
		return false;
	}
	
}
