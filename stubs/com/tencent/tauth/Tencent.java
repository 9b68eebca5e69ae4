// Stand-in for the Tencent QQ SDK client: no QQ app; login answers "cancelled" unless a test has called setAccount.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private static String accountOpenId;

	private static String accountAccessToken;

	private static String accountExpiresIn;

	private final QQToken token = new QQToken();

	/** For tests: the QQ account that the next logins sign in with; a null openId signs nobody in. */
	public static void setAccount(String openId, String accessToken, String expiresIn) {
		accountOpenId = openId;
		accountAccessToken = accessToken;
		accountExpiresIn = expiresIn;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public QQToken getQQToken() {
		return token;
	}

	/**
	 * No QQ or web sign-in screen opens here, unlike Tencent's login; the answer is only posted to
	 * the main thread.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		JSONObject answer = null;
		if (accountOpenId != null) {
			try {
				answer = new JSONObject().put("openid", accountOpenId)
						.put("access_token", accountAccessToken).put("expires_in", accountExpiresIn);
			} catch (JSONException e) {
				answer = null;
			}
		}
		final JSONObject result = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == null) {
					listener.onCancel();
				} else {
					listener.onComplete(result);
				}
			}
		});
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}
}
