// Stand-in for the Sina Weibo SDK's response handler types, obfuscated name.
package com.sina.weibo.sdk.api.a;

public interface g {

	interface b {

		void a(d response);
	}
}
