/*
 * Builds an Apache HttpClient and uses it to send one multipart POST with session cookies, then
 * reports the outcome to the screen that started it. uploadImage returns a scheduler task that
 * calls uploadTo. The task puts the two strings it gets back into a Bundle under "result" and
 * "source" and passes them on to the callback made by uploadMessage. That callback needs an
 * Activity context that implements UploadSource. On error code 0 it calls imgState in the web view
 * held by CarmeraPlugin and finishes the activity; otherwise it shows an alert. uploadTo catches
 * every exception and turns it into an error JSON with errorNo -119 and an empty source.
 */
package com.jalvirex.mobile.account.video.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.CallBack.MessageCallBack;
import com.jalvirex.adf.core.CallBack.SchedulerCallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.invocation.results.DefaultResults;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.phonegap.plugins.CarmeraPlugin;
import com.jalvirex.mobile.account.video.listeners.UploadSource;


import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetCallBack {
	private InputStream inStream = null;
	/**
	 * Used as the default content charset of every client that getHttpClient builds.
	 */
	String charSet = "utf-8";

	/**
	 * Builds a new client and a new thread-safe connection manager on every call. uploadTo calls
	 * it once per upload, so uploads share no connection pool.
	 */
	public HttpClient getHttpClient() {

		/**
		 * 设置协议版本、字符集及设备ua
		 */
		BasicHttpParams httpParameters = new BasicHttpParams();

		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, charSet);
		// Sends Expect: 100-continue, so the server can answer before the multipart body is sent.
		HttpProtocolParams.setUseExpectContinue(httpParameters, true);
		HttpProtocolParams
				.setUserAgent(
						httpParameters,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		/**
		 * 设定 连接管理器的超时
		 */
		ConnManagerParams.setTimeout(httpParameters, 1000);

		// 设定连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		// 设定 socket 超时
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);

		// The timeouts above are in milliseconds: 1 s to get a connection from the manager, 10 s
		// to connect, and 50 s without data before a read times out.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ThreadSafeClientConnManager tsc = new ThreadSafeClientConnManager(
				httpParameters, schemeRegistry);

		DefaultHttpClient hc = new DefaultHttpClient(tsc, httpParameters);
		return hc;
	}


	/**
	 * 上传图片
	 * 
	 * @param parameter
	 *            请求参数
	 */

	public SchedulerCallBack uploadImage(final Parameter parameter) {

		// The task only reads the two keys. uploadTo fills "wrapped" and "source" on both the
		// success and the failure path, so neither lookup comes back missing.
		SchedulerCallBack schedulerCallBack = new SchedulerCallBack() {

			public void handler(MessageAction messageAction) {

				String uploadUrl = parameter.getString("url");
				HashMap<String, String> hashMap = uploadTo(uploadUrl,
						parameter, null);
				Bundle bundle = new Bundle();
				bundle.putString("result", hashMap.get("wrapped"));
				bundle.putString("source", hashMap.get("source"));
				// Passes the bundle with action code 1 to a new callback from uploadMessage.
				messageAction.transferAction(1, bundle, uploadMessage());
			}
		};
		return schedulerCallBack;
	}

	public MessageCallBack uploadMessage() {

		MessageCallBack messageCallBack = new MessageCallBack() {
			@Override
			public void handler(Context context, int action, Bundle bundle) {

				String result = bundle.getString("result");
				DefaultResults dr = new DefaultResults(result);
				// This cast and the one in finish need the context to be an Activity that
				// implements UploadSource. Neither cast is inside a try block.
				UploadSource cameraActivity = (UploadSource) context;
				DialogFrame dialogFrame = new DialogFrame(context);
				// uploadTo writes errorNo "0" when the upload succeeds and "-119" when it fails,
				// and this test tells the two apart.
				if (0 == dr.errorCode()) {
					try {
						String param = cameraActivity.getParameter().getString(
								"img_type");
						// Passes the img_type value and the source JSON, which includes the base64
						// field added in uploadTo.
						CarmeraPlugin.staWebview.sendJavascript("imgState('"
								+ param + "','" + bundle.getString("source")
								+ "')");
						dialogFrame.unWaitDialog();

					} catch (Exception e) {
						// A failure here is only printed. The activity is still finished below.
						e.printStackTrace();
					}
					((Activity) context).finish();
				} else {
					try {
						dialogFrame.unWaitDialog();
						// Any non-zero code gets this same timeout message, whatever the real
						// cause was.
						dialogFrame.alert("错误", "网络连接超时，请重新上传", null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		return messageCallBack;
	}

	/**
	 * The response body is passed to responseCallBack when one is given; uploadImage passes null.
	 * The returned map always holds both "wrapped" and "source".
	 */
	public HashMap<String, String> uploadTo(String uploadUrl,
			Parameter parameter, ResponseCallBack responseCallBack) {

		String strCookie;
		HttpPost httpPost = null;
		String results = "";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("errorInfo", "文件上传成功");
			jsonObject.put("errorNo", "0");
			HttpClient defaultHttpClient = getHttpClient();
			// Builds a header such as "JSESSIONID=abc;clientinfo=xyz" from the two parameter
			// values.
			strCookie = "JSESSIONID=";
			strCookie += parameter.getString("jsessionid");
			strCookie += ";";
			strCookie += "clientinfo=";
			strCookie += parameter.getString("clientinfo");

			httpPost = new HttpPost(uploadUrl);
			httpPost.addHeader(new BasicHeader("Cookie", strCookie));
			// 拼装请求参数
			MultipartEntity multipartEntity = null;
			multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// Every parameter becomes a form part, including url, jsessionid and clientinfo.
			// String values are trimmed and sent as text. Any other value is cast to FileBody; a
			// value of another type throws ClassCastException, which ends in the -119 branch.
			for (Iterator iterator = parameter.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				Object object = parameter.getObject(key);
				if (object instanceof String) {
					multipartEntity.addPart(key, new StringBody(
							(object.toString()).trim()));
				} else {
					multipartEntity.addPart(key, (FileBody) object);
				}

			}
			// 装载请求参数
			httpPost.setEntity(multipartEntity);
			HttpResponse response = defaultHttpClient.execute(httpPost);

			int statusCode = response.getStatusLine().getStatusCode();
			// The whole body is read into memory before the status is checked, so the callback
			// gets the body even for an error status.
			byte[] streamBuffer = EntityUtils.toByteArray(response.getEntity());

			if (null != responseCallBack) {
				// 处理结果
				if (HttpStatus.SC_OK == statusCode) {
					responseCallBack.handler(streamBuffer);
				} else {
					responseCallBack.exception(statusCode, streamBuffer);
				}
			}
			// A status other than 200 becomes an IOException, so it takes the same error path as a
			// network failure.
			if (HttpStatus.SC_OK != statusCode) {
				throw new IOException("HTTP " + statusCode);
			}
			httpPost.abort();
			// A success gives {"errorInfo":..., "errorNo":"0", "data":"<response body>"}.
			jsonObject.put("data", new String(streamBuffer,"utf-8"));

			hashMap.put("wrapped", jsonObject.toString());
			
			// The body must itself be a JSON object. If it is not, the JSONException goes to the
			// catch block, which replaces the "wrapped" value set just above with the -119 error.
			JSONObject jsonObject2 = new JSONObject(new String(streamBuffer,"utf-8"));
			// Adds the static CameraActivity.base64Str to the server's JSON.
			jsonObject2.put("base64", CameraActivity.base64Str);
			hashMap.put("source", jsonObject2.toString());

		} catch (Exception e) {
			results = "{\"errorInfo\":\""
					+ Log.getStackTraceString(e)
					+ "\",\"errorNo\":\"-119\"}";
			Logger.info(HttpRequest.class, "HttpFactory.uploadFile", e);
			// httpPost is still null if the failure happened before the request was built.
			if (httpPost != null) {
				httpPost.abort();
			}
			hashMap.put("wrapped", results);
			hashMap.put("source", "");
		}
		return hashMap;
	}

}
