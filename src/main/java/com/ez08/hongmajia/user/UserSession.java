/*
 * Values live in SharedPreferences, so they survive restarts; every getter reads them again on
 * each call and returns an empty string for a missing key. updateUserInfo merges a reply in, clear
 * wipes everything, and a login goes through both in that order.
 */
package com.ez08.hongmajia.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ez08.hongmajia.CompassApp;

/**
 * The logged-in user: the session keys of the login reply and the profile fields, kept in the
 * private preferences "user_session". Fed by login replies (LoginResponseUtil) and by profile
 * replies (updateUserInfo); empty strings when nobody is logged in.
 */
public class UserSession {
	static final String PREFS = "user_session";
	/**
	 * Only these keys and sex are copied from a reply; other extras are ignored.
	 */
	static final String[] KEYS = { "tid", "cid", "personid", "skey", "aid", "uid", "name", "username",
			"realname", "mobile", "email", "imageid" };

	static SharedPreferences prefs() {
		return CompassApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Stores the known fields that the reply carries; fields it lacks keep their values. */
	public static void updateUserInfo(Bundle data) {
		if (data == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs().edit();
		for (String key : KEYS) {
			// Any value type is stored through String.valueOf, so a numeric uid reads back as its
			// decimal text, e.g. 1024 as "1024".
			if (data.get(key) != null) {
				editor.putString(key, String.valueOf(data.get(key)));
			}
		}
		if (data.get("sex") != null) {
			// Bundle.getInt returns 0 when sex holds something other than an int, so that case
			// stores 0, the male value.
			editor.putInt("sex", data.getInt("sex"));
		}
		// commit writes before returning, so a getter called right after sees the new values.
		editor.commit();
	}

	public static void clear() {
		// Removes sex as well as the string keys, leaving getSex at 0.
		prefs().edit().clear().commit();
	}

	private static String get(String key) {
		return prefs().getString(key, "");
	}

	public static String getTid() {
		return get("tid");
	}

	public static String getCid() {
		return get("cid");
	}

	public static String getPersonId() {
		return get("personid");
	}

	public static String getSkey() {
		return get("skey");
	}

	public static String getAid() {
		return get("aid");
	}

	public static String getUserId() {
		return get("uid");
	}

	/**
	 * The name the Me tab shows: the real name once it is set on the settings screen (whose
	 * reply broadcasts "namechange"), else the nickname.
	 */
	public static String getName() {
		// For example an empty realname and name "nick" give "nick"; any non-empty realname wins
		// over the nickname.
		return get("realname").length() > 0 ? get("realname") : get("name");
	}

	/** The real name, edited on the settings screen. */
	public static String getUserName() {
		return get("realname");
	}

	public static String getMobile() {
		return get("mobile");
	}

	public static String getEmail() {
		return get("email");
	}

	public static String getMailbox() {
		return getEmail();
	}

	/** 0 male, else female. */
	public static int getSex() {
		return prefs().getInt("sex", 0);
	}

	/** The avatar's image id, which is its URL. */
	public static String getAvatarUrl() {
		return get("imageid");
	}

	/** The card number is the customer id. */
	public static String getCardNumber() {
		return getCid();
	}
}
