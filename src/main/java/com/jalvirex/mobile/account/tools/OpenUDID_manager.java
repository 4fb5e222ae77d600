/*
 * Keeps one id per installation in private shared preferences and returns the stored id on every
 * later call. The method is synchronized, so two first calls cannot each create and store a
 * different id.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * 设备标识：首次同步时取 ANDROID_ID（无效时取随机 64 位数）并保存，之后一直沿用
 */
public class OpenUDID_manager {

	private static final String PREFS = "openudid_prefs";
	private static final String KEY = "openudid";
	/** The ANDROID_ID that many devices of one model share. */
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	public static synchronized String sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY, null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The fallback is a random long in hex; -1 would become ffffffffffffffff, and small
			// values give shorter ids because leading zeros are dropped.
			if (id == null || id.length() < 8 || BAD_ANDROID_ID.equals(id))
				id = Long.toHexString(new SecureRandom().nextLong());
			// commit() writes synchronously, so the id is saved before it is returned.
			prefs.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
