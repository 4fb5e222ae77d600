// Stand-in for the account module's base framework (com.jalvirex.adf): writes to the Android log.
package com.jalvirex.adf.log;

import android.util.Log;

public class Logger {
	public static void info(Class<?> source, String message) {
		Log.i(source.getSimpleName(), message);
	}

	public static void info(Class<?> source, String message, Throwable t) {
		Log.i(source.getSimpleName(), message, t);
	}
}
