// Stand-in for the Sina Weibo SDK's share response, obfuscated name: b is the error code (0 ok, 1 cancelled, 2 failed), c the message.
package com.sina.weibo.sdk.api.a;

public class d {

	public int b;

	public String c;
}
