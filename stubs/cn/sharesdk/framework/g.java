// Stand-in for ShareSDK's entry class ShareSDK (obfuscated as cn.sharesdk.framework.g): initialises the SDK on a
// context and hands out the platform for a name.
package cn.sharesdk.framework;

import android.content.Context;

public class g {
	static Context context;

	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static c_2 a(String name) {
		if (context == null) {
			throw new IllegalStateException("ShareSDK not initialised");
		}
		return new c_2(name);
	}
}
