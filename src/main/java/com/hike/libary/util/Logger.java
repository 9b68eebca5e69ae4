/*
 * Keeps one process-wide flag, off by default, that every call to d checks before writing to
 * Logcat. Callers still build their message strings while it is off.
 */
package com.hike.libary.util;

import android.util.Log;

/**
 * Log output of the library, off unless debug is set.
 */
public class Logger {

	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		Logger.debug = debug;
	}

	public static void d(String tag, String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}
}
