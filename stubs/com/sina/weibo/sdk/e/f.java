// Stand-in for the Sina Weibo SDK's users API, obfuscated name: answers the profile a test set with setUser.
package com.sina.weibo.sdk.e;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONObject;

public class f {

	private static JSONObject user;

	private final Oauth2AccessToken token;

	/** For tests: the Weibo profile (idstr, name, profile_image_url, description, gender) of the account. */
	public static void setUser(JSONObject profile) {
		user = profile;
	}

	public f(Oauth2AccessToken token) {
		this.token = token;
	}

	public String a(long uid) {
		if (token.isSessionValid() && user != null && String.valueOf(uid).equals(user.optString("idstr"))) {
			return user.toString();
		}
		return "{\"error\":\"no such user or invalid access token\"}";
	}
}
