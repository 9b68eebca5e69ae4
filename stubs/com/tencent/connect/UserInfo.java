// Stand-in for the Tencent QQ SDK's profile request: answers the profile a test set with setUserInfo, for a valid session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {

	private static JSONObject userInfo;

	private final QQToken token;

	/** For tests: the profile (nickname, gender, figureurl_qq_2) of the signed-in QQ account. */
	public static void setUserInfo(JSONObject info) {
		userInfo = info;
	}

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject result = token.isSessionValid() ? userInfo : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null) {
					listener.onError(new UiError("not logged in to QQ"));
				} else {
					listener.onComplete(result);
				}
			}
		});
	}
}
