/*
 * Shared exit-on-double-press logic, keyed on one static timestamp that all activities share.
 */
package com.fendezo.ixuanzhuang.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Back on the last screen: a first press asks for a second one, a second press within two
 * seconds closes the activity.
 */
public class BackPressHelper {

	private static final long EXIT_INTERVAL = 2000;

	private static long lastPressTime;

	public static void handleBackPress(Activity activity) {
		long now = System.currentTimeMillis();
		// With a first press at t, a press at t+1500 finishes the activity; a press at t+2500
		// shows the toast again and opens a new window.
		if (now - lastPressTime < EXIT_INTERVAL) {
			// Reset so that a later press starts a fresh two-press cycle.
			lastPressTime = 0;
			activity.finish();
		} else {
			lastPressTime = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}
}
