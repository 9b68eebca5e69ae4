/*
 * Turns a millisecond timestamp string into date text to the minute.
 */
package com.fendezo.ixuanzhuang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

	public static String formatTimestamp(String timestamp) {
		try {
			// Null, blank or non-numeric input lands in the catch and yields "". The output uses
			// the device's default time zone.
			long time = Long.parseLong(timestamp.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
		} catch (Exception e) {
			return "";
		}
	}
}
