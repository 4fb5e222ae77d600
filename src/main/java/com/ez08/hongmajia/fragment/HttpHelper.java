/*
 * Performs HTTP GET requests and returns response bodies as strings, through two clients: fetchUrl
 * uses HttpURLConnection with readStream, while fetchHttp and sendFeedback use Apache HttpClient
 * with readResponse. Every failure is printed and turned into an empty string, so callers can only
 * judge success by the result's length. fetchUpdateInfo builds on fetchUrl and stores a non-empty
 * body in shared preferences.
 */
package com.ez08.hongmajia.fragment;

import android.content.Context;
import android.util.Log;

import com.ez08.hongmajia.util.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpHelper {

	/**
	 * Copies the stream in 1024-byte chunks into memory and decodes the whole body with the
	 * platform default charset; an IOException part way through drops what was read and returns an
	 * empty string.
	 */
	private static String readStream(InputStream is) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i;
		byte[] b = new byte[1024];
		try {
			while ((i = is.read(b)) != -1) {
				bo.write(b, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

		return new String(bo.toByteArray());

	}

	/**
	 * Joins the body line by line with no separators, so a body with lines a and b comes back as
	 * ab; a null response gives an empty string, and a read error keeps whatever was collected
	 * before it.
	 */
	private String readResponse(HttpResponse response) {
		String str = "";
		// 判断请求是否成功
		if (response == null)
			return str;
		// HttpEntity封装着响应内容对象
		HttpEntity entity = response.getEntity();
		try {
			// 得到响应内容体的输入流
			InputStream instream = entity.getContent();
			// 封装到BufferedReader中
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					instream));

			String line = "";
			// 循环连接换行打印 输出内容
			while ((line = bf.readLine()) != null) {
				str += line;
			}
			// 输出获取到的内容
			System.out.println(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Only HTTP 200 returns the body; any other status, a malformed URL or a connection that
	 * exceeds the 3-second connect timeout gives an empty string.
	 */
	public static String fetchUrl(String s) {

		try {
			URL url = new URL(s);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(3000);
			con.setRequestMethod("GET");
			con.setDoInput(true);
			int resCode = con.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				return readStream(con.getInputStream());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Gives both connecting and reading a 10-second limit; an exception from execute leaves the
	 * result empty.
	 */
	public String fetchHttp(String s) {

		String str = "";
		HttpGet httpGet = new HttpGet(s);
		HttpClient httpClient = new DefaultHttpClient();
		BasicHttpParams params = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(params, 10000);
		httpGet.setParams(params);
		try {
			str = readResponse(httpClient.execute(httpGet));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
	
	public String sendFeedback(String s, Context context) {

		String str = "";
		try {
			// If the charset lookup fails, the content is sent unencoded.
			s = URLEncoder.encode(s,"utf8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		String url = "http://www.app-feedback.example/about/feedback.php?"+AppUtils.buildCommonParams(context)+"&content="+s;
		Log.e("URL", url);
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		BasicHttpParams params = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(params, 10000);
		httpGet.setParams(params);
		try {
			str = readResponse(httpClient.execute(httpGet));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Keeps the app's update description under "updateresult" in the "viewpager" preferences,
	 * where the Me tab's update check reads it; a failed fetch keeps what was there.
	 */
	public void fetchUpdateInfo(Context context) {
		String str = fetchUrl("http://app.portal.example/app/update.php?" + AppUtils.buildCommonParams(context));
		if (str.length() > 0) {
			// commit writes the preference synchronously on the calling thread.
			context.getSharedPreferences("viewpager", Context.MODE_PRIVATE).edit()
					.putString("updateresult", str).commit();
		}
	}
}
