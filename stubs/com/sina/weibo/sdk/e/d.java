// Stand-in for the Sina Weibo SDK's logout API, obfuscated name: answers success for a valid token, an error otherwise.
package com.sina.weibo.sdk.e;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class d {

	private final Oauth2AccessToken token;

	public d(Oauth2AccessToken token) {
		this.token = token;
	}

	public void a(final RequestListener listener) {
		final boolean valid = token != null && token.isSessionValid();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					listener.onComplete("{\"result\":\"true\"}");
				} else {
					listener.onWeiboException(new WeiboException("invalid access token"));
				}
			}
		});
	}
}
