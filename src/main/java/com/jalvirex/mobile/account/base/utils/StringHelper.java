/*
 * isEmpty("  ") is true and isEmpty(" a ") is false, because trim() strips characters up to and
 * including space.
 */
package com.jalvirex.mobile.account.base.utils;

public class StringHelper {

	/** True for null and for text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
