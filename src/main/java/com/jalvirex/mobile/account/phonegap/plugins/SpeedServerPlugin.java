/*
 * Measures how fast each address in args[0].urlArray answers by running the system ping once per
 * address, then reports them ordered by the SpeedServer comparator. Each address becomes a
 * SpeedServer whose time is the average round-trip parsed from ping's statistics line. All result
 * fields are reset at the start of every execute, so nothing carries over between calls. If any
 * ping throws or prints other than exactly six lines, the call ends at once and returns the
 * original urlArray with an empty timeArray, skipping the remaining addresses.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;

import com.jalvirex.mobile.account.base.utils.SpeedServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedServerPlugin extends CordovaPlugin {
	List<SpeedServer> list = new ArrayList<SpeedServer>();
	SpeedServer speedServer;
	Context context;
	String[] address;
	int position;
	JSONObject jsonObject = new JSONObject();
	JSONArray arrayAdress = new JSONArray();
	JSONArray arrayTime = new JSONArray();
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		context = cordova.getActivity();
		list = new ArrayList<SpeedServer>();
		jsonObject = new JSONObject();
		arrayAdress = new JSONArray();
		arrayTime = new JSONArray();
		JSONObject words = args.getJSONObject(0);
		JSONArray urlArray = words.getJSONArray("urlArray");
		int length = urlArray.length();
		// An empty urlArray is the only case that reports an error; every other outcome calls
		// success.
		if (length==0){
			callbackContext.error("参数[urlArray]:不能为空");
			return false;
		}else{
			address = new String[length];
			
		}
		for(int i=0;i<length;i++){
			address[i] = urlArray.getString(i);
		}
		for(int j = 0;j<address.length;j++){
			speedServer = new SpeedServer();
			speedServer.setUrl(address[j]);
			list.add(speedServer);
			// The line counter is reset per address, because it both picks the statistics line and
			// checks the total line count below.
			position = 0;
			try {
			      String line = "";

				String echo ="";
				  // An address starting with "-" would be read by ping as an option; the exception
				  // lands in the catch below and ends the whole call early.
				  if (address[j].startsWith("-")) {
					  throw new IllegalArgumentException(address[j]);
				  }
				  Process p = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", "-s", "32", address[j] });
			      InputStream is = p.getInputStream();
			      
			      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			      // 第6行为统计行 "min/avg/max/mdev = a/b/c/d ms"
			      while ((line = reader.readLine()) != null) {
			        if(position == 5){
			        	echo = line;
			        }
			        position++;
			      }
			       // Only exactly six output lines mean a normal single-ping reply; anything else
			       // is treated as unreachable and stops the loop.
			       if(position!=6){
				      	 jsonObject.put("urlArray", urlArray);
							jsonObject.put("timeArray", arrayTime);
							callbackContext.success(jsonObject);
							return true;
			      }else{
			      // 取平均耗时
			      String a[]=echo.split("=");
				 // Example: "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" splits on "=" to "
				 // 1.2/3.4/5.6/0.7 ms", and b[1] is "3.4", the average.
				 String b[]=a[1].split("/");
				 speedServer.setTime(Double.valueOf(b[1]));
			      }
			      
			    } catch (Exception ex) {
			    	jsonObject.put("urlArray", urlArray);
						jsonObject.put("timeArray", arrayTime);
						callbackContext.success(jsonObject);
						return true;
			    }
		}
		// The order is whatever SpeedServer's compare defines; a fresh instance serves only as the
		// comparator.
		Collections.sort(list, new SpeedServer());
			for(int h=0;h<list.size();h++){
				arrayAdress.put(list.get(h).getUrl());
				arrayTime.put(list.get(h).getTime());
			}
			
			// The two arrays are parallel: index i of timeArray is the time of index i of urlArray
			// after sorting.
			jsonObject.put("urlArray", arrayAdress);
			jsonObject.put("timeArray", arrayTime);
		callbackContext.success(jsonObject);
		return true;
	}
}
