// Stand-in for the Sina Weibo SDK's authorisation: no Weibo client; answers "cancelled" unless a test has called setAccount.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static String accountUid;

	private static String accountAccessToken;

	private static String accountExpiresIn;

	/** For tests: the Weibo account that the next authorisations grant; a null uid grants none. */
	public static void setAccount(String uid, String accessToken, String expiresIn) {
		accountUid = uid;
		accountAccessToken = accessToken;
		accountExpiresIn = expiresIn;
	}

	public SsoHandler(Activity activity, b authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values;
		if (accountUid == null) {
			values = null;
		} else {
			values = new Bundle();
			values.putString("uid", accountUid);
			values.putString("access_token", accountAccessToken);
			values.putString("expires_in", accountExpiresIn);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values == null) {
					listener.onCancel();
				} else {
					listener.onComplete(values);
				}
			}
		});
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
