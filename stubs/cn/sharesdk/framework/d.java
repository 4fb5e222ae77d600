// Stand-in for ShareSDK's Platform.ShareParams (obfuscated as cn.sharesdk.framework.d): the fields of one share.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class d {
	final HashMap<String, Object> fields = new HashMap<String, Object>();

	public d() {
	}

	public void a(String text) { fields.put("text", text); }
	public void b(String imageUrl) { fields.put("imageUrl", imageUrl); }
	public void c(String title) { fields.put("title", title); }
	public void d(String titleUrl) { fields.put("titleUrl", titleUrl); }
	public void e(String url) { fields.put("url", url); }
	public void f(String site) { fields.put("site", site); }
	public void g(String siteUrl) { fields.put("siteUrl", siteUrl); }
	public void a(int shareType) { fields.put("shareType", shareType); }
	public void a(Bitmap imageData) { fields.put("imageData", imageData); }
}
