// Stand-in for the account module's base framework (com.jalvirex.adf): one HTTP request (GET, or a form POST).
package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.core.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class HttpRequest {
	public static void send(String url, Parameter params, boolean post, ResponseCallBack callBack) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Iterator<String> it = params == null ? null : params.keys(); it != null && it.hasNext();) {
			String key = it.next();
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "utf-8")).append('=')
					.append(URLEncoder.encode(params.getString(key), "utf-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(post || form.length() == 0 ? url
				: url + (url.contains("?") ? "&" : "?") + form).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(50000);
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("utf-8"));
			out.close();
		}
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		conn.disconnect();
		if (status == 200)
			callBack.handler(body.toByteArray());
		else
			callBack.exception(status, body.toByteArray());
	}
}
