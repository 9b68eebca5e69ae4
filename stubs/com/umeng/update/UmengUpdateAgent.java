// Stand-in for the Umeng update SDK: every check answers "no update" (status 1) through the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void a(boolean onlyWifi) {
	}

	public static void c(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void c(Context context) {
		// The answer arrives later on the main thread, so a listener set right after the call gets it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static void a(Context context, UpdateResponse updateInfo) {
	}
}
