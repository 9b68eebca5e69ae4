// Stand-in for Umeng analytics (page tracking): records nothing.
package com.umeng.analytics;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
