// Stand-in for the Sina Weibo SDK's access token under its obfuscated name; a() is isSessionValid().
package com.sina.weibo.sdk.a;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class a_2 extends Oauth2AccessToken {

	public a_2(String uid, String token, long expiresTime) {
		super(uid, token, expiresTime);
	}

	public boolean a() {
		return isSessionValid();
	}
}
