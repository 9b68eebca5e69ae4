// Stand-in for the Sina Weibo SDK's share request, obfuscated name: a is the transaction, c the message.
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.i;

public class n {

	public String a;

	public i c;
}
