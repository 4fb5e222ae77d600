/*
 * save replaces the stored session with the reply's extras and clears the three CompassApp relogin
 * flags; the other methods forward.
 */
package com.ez08.hongmajia.user;

import android.content.Intent;

import com.ez08.hongmajia.CompassApp;

/**
 * Keeps the extras of a login reply ("ez08.auth.login.response") as the new session; the next
 * expiry of that session prompts a relogin again.
 */
public class LoginResponseUtil {

	public static void save(Intent data) {
		// Clearing first stops fields the new reply lacks from surviving from the previous user.
		UserSession.clear();
		UserSession.updateUserInfo(data.getExtras());
		CompassApp.reloginPrompted = false;
		CompassApp.reloginNotified = false;
		CompassApp.messageShown = false;
	}

	public static void saveLoginInfo(Intent data) {
		save(data);
	}

	public static void handleLoginResponse(Intent data) {
		save(data);
	}

	public static void clear() {
		UserSession.clear();
	}
}
