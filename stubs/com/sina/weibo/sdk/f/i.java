// Stand-in for the Sina Weibo SDK's id helper, obfuscated name: a new unique id.
package com.sina.weibo.sdk.f;

import java.util.UUID;

public class i {

	public static String a() {
		return UUID.randomUUID().toString();
	}
}
