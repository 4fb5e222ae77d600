/*
 * Replies with one string "mac|ip" that joins the Wi-Fi MAC address with the public IP reported by
 * a remote HTTP endpoint. execute calls getLocalMacAddress and then getNetIp. getNetIp makes a
 * blocking HTTP request and pulls the address out of a JSON object embedded in the response text.
 * The plugin holds no state between calls.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetIpMacPLugin extends CordovaPlugin {

	/**
	 * 本地运行命令获取返回值
	 * 
	 * @param cmd
	 * @param filter
	 *            --读到包含Filter的行为止
	 * @return 包含Filter的行，出错时为空串
	 */
	private static String callCmd(String cmd, String filter) {
		String result = "";
		String line = "";
		try {
			Process proc = Runtime.getRuntime().exec(cmd);
			InputStreamReader is = new InputStreamReader(proc.getInputStream());
			BufferedReader br = new BufferedReader(is);

			while ((line = br.readLine()) != null
					&& line.contains(filter) == false) {
				Log.i("test", "line: " + line);
			}

			result = line;
			Log.i("test", "result: " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	/**
	 * 获取外网的ip
	 */
	public String getNetIp(){

		try {
		URL infoUrl = null;
		String inputLine = null;

			// The endpoint answers with a JSON object wrapped in other text, so the whole body is
			// read and the object is sliced out below.
			infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
		URLConnection connection = infoUrl.openConnection();
		HttpURLConnection httpConnection = (HttpURLConnection) connection;
		int responseCode = httpConnection.getResponseCode();
		// Any status other than 200 skips parsing and falls through to the null return.
		if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
				StringBuilder strber = new StringBuilder();
		    while ((inputLine = reader.readLine()) != null){
		        strber.append(inputLine + "\n");
		    }
		    in.close();
		    // Takes the text from the first "{" through the first "}" inclusive, so a body like
		    // var r = {"cip": "...", ...}; yields just the object. With no braces, substring(-1,
		    // 0) throws and the catch below turns that into a null return.
		    JSONObject jsonObject = new JSONObject(strber.substring(strber.indexOf("{"),strber.indexOf("}")+1).toString());
		    return jsonObject.getString("cip");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also the result of any exception above, such as a network failure or a missing "cip"
		// key.
		return null;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public boolean execute(String arg0, JSONArray arg1, CallbackContext context) {
		try {
			String mac = getLocalMacAddress();
			String ip = getNetIp();
			// A null from either helper is joined as the text "null", giving e.g. "mac|null" when
			// the IP lookup fails, and success is still reported.
			context.success(mac+"|"+ip);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			context.error(e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * 通过WifiManager获取本地Mac
	 * 
	 * @return
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) this.cordova.getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		// An exception here, such as when no Wi-Fi service is available, propagates to execute's
		// catch and is reported through error.
		return wifiInfo.getMacAddress();
	}

	/**
	 * 获取ip地址
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipaddress = inetAddress.getHostAddress();
						if (InetAddressUtils.isIPv4Address(ipaddress)) {
							return ipaddress;
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("", ex.toString());
		}
		return null;
	}
}
