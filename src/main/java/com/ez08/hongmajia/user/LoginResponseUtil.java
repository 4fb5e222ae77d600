package com.ez08.hongmajia.user;

import android.content.Intent;

/**
 * Keeps the extras of a login reply ("ez08.auth.login.response") as the new session.
 */
public class LoginResponseUtil {

	public static void save(Intent data) {
		UserSession.clear();
		UserSession.updateUserInfo(data.getExtras());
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
