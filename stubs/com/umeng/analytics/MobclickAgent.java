// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): it sends nothing and
// only keeps which screens and pages are open, so the app's calls run.
package com.umeng.analytics;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class MobclickAgent {

	private static final Set<String> open = new LinkedHashSet<String>();

	public static synchronized void onResume(Context context) {
		open.add(context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		open.remove(context.getClass().getName());
	}

	public static synchronized void onPageStart(String page) {
		open.add(page);
	}

	public static synchronized void onPageEnd(String page) {
		open.remove(page);
	}
}
