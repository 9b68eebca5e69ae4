// Stand-in for the Sina Weibo SDK's share error, obfuscated name.
package com.sina.weibo.sdk.d;

import com.sina.weibo.sdk.exception.WeiboException;

public class e extends WeiboException {

	public e(String message) {
		super(message);
	}
}
