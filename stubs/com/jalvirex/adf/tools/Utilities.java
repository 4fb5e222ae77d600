// Stand-in for the account module's base framework (com.jalvirex.adf): small checks and formatting.
package com.jalvirex.adf.tools;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilities {
	public static boolean isEmptyAsString(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isEmptyAsObject(Object o) {
		return o == null || o.toString().trim().length() == 0;
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String parseDateTimeToString(Date date, boolean withTime) {
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
	}
}
