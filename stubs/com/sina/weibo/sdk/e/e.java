// Stand-in for the Sina Weibo SDK's status API, obfuscated name: Weibo can't be reached, so a post answers an error.
package com.sina.weibo.sdk.e;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class e {

	public e(Oauth2AccessToken token) {
	}

	public void a(String text, Bitmap picture, String latitude, String longitude, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onWeiboException(new WeiboException("Weibo is not available"));
			}
		});
	}
}
