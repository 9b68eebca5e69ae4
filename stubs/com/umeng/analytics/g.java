// Stand-in for Umeng analytics under its obfuscated name (session resume/pause, start-up switch): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class g {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void d(boolean enabled) {
	}
}
