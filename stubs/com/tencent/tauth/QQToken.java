// Stand-in for the Tencent QQ SDK's session: access token, its expiry and the openid.
package com.tencent.tauth;

import android.text.TextUtils;

public class QQToken {

	private String accessToken;

	private long expiresAt;

	private String openId;

	void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
				&& System.currentTimeMillis() < expiresAt;
	}
}
