/*
 * upload posts the raw file bytes to UPLOAD_URL, reads the whole reply into memory and maps its
 * JSON fields into an ItemInfo. Each call opens and disconnects its own connection, and no state
 * is kept between calls.
 */
package com.ez08.hongmajia.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image file to the image host (blocking; run it off the UI thread). The host answers
 * {"code":0,"imageid":url,"message":""} on success, another code with a message otherwise.
 */
public class ImageUploader {

	static final String UPLOAD_URL = "http://img.stocks.example/upload";

	/** The host's answer, or null when the file can't be read or the host can't be reached. */
	public ItemInfo upload(File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
			// Up to 10 s to connect and 30 s between reads before an IOException ends the upload.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// Declares file.length() as the body size so the file is streamed rather than buffered
			// in memory.
			conn.setFixedLengthStreamingMode(file.length());
			InputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			try {
				copy(in, out);
			} finally {
				// Closed in finally so a failed copy still releases the file and the request
				// stream.
				in.close();
				out.close();
			}
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream body = conn.getInputStream();
			copy(body, reply);
			body.close();
			JSONObject json = new JSONObject(reply.toString("UTF-8"));
			ItemInfo info = new ItemInfo();
			// A missing code reads as -1, a missing imageid or message as an empty string.
			info.setCode(json.optInt("code", -1));
			info.setImageId(json.optString("imageid", ""));
			info.setMessage(json.optString("message", ""));
			return info;
		} catch (IOException e) {
			// Network and JSON failures both give null, so a caller can't tell them apart.
			return null;
		} catch (JSONException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
