// Stand-in for ShareSDK's Platform (obfuscated as cn.sharesdk.framework.c): shares in the background and reports
// to the listener. Platforms that share through a client app (WeChat, Moments, QQ) fail when that app is not
// installed; any platform fails when there is nothing to share; else the share completes.
// It keeps the name c_2: a class c would clash with the package cn.sharesdk.framework.c (UIHandler's).
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import java.util.HashMap;

public class c_2 {
	/** Share action code reported to the listener. */
	public static final int ACTION_SHARE = 9;
	private final String name;
	private e listener;

	c_2(String name) {
		this.name = name;
	}

	public String c() {
		return name;
	}

	public void a(e listener) {
		this.listener = listener;
	}

	public void a(final d params) {
		new Thread(new Runnable() {
			public void run() {
				share(params);
			}
		}).start();
	}

	private void share(d params) {
		if (listener == null) {
			return;
		}
		String client = clientPackage();
		if (client != null) {
			try {
				g.context.getPackageManager().getPackageInfo(client, 0);
			} catch (PackageManager.NameNotFoundException ex) {
				listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client not installed: " + client));
				return;
			}
		}
		HashMap<String, Object> f = params.fields;
		if (f.get("text") == null && f.get("title") == null && f.get("imageUrl") == null && f.get("imageData") == null) {
			listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
			return;
		}
		HashMap<String, Object> res = new HashMap<String, Object>(f);
		res.put("platform", name);
		listener.onComplete(this, ACTION_SHARE, res);
	}

	private String clientPackage() {
		if (cn.sharesdk.wechat.a.a.d.equals(name) || cn.sharesdk.wechat.b.a.d.equals(name)) {
			return "com.tencent.mm";
		}
		if (cn.sharesdk.b.a.a.d.equals(name)) {
			return "com.tencent.mobileqq";
		}
		return null;
	}
}
