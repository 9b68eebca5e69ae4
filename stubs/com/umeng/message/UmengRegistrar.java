// Stand-in for the Umeng push registration: this device is registered with no push server, so it has no id.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
