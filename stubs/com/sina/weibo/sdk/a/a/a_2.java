// Stand-in for the Sina Weibo SDK's authorisation under its obfuscated name; a(listener) is authorize(listener).
package com.sina.weibo.sdk.a.a;

import android.app.Activity;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class a_2 extends SsoHandler {

	public a_2(Activity activity, b authInfo) {
		super(activity, authInfo);
	}

	public void a(WeiboAuthListener listener) {
		authorize(listener);
	}
}
