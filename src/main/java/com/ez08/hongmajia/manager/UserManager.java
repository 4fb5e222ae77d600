/*
 * Returns a new UserProfile whenever the session holds a non-null user id, without passing any
 * session data to it. An empty id still counts as logged in here.
 */
package com.ez08.hongmajia.manager;

import com.ez08.hongmajia.entity.UserProfile;
import com.ez08.hongmajia.user.UserSession;

/**
 * Hands out the logged-in user: null while nobody is logged in.
 */
public class UserManager {
	public static UserProfile getCurrentUser() {
		return UserSession.getUserId() == null ? null : new UserProfile();
	}
}
