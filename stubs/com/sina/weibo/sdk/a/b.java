// Stand-in for the Sina Weibo SDK's app authorisation settings (app key, redirect URL, scope), obfuscated name.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {

	public b(Context context, String appKey, String redirectUrl, String scope) {
	}
}
