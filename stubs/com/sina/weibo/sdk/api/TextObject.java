// Stand-in for the Sina Weibo SDK's text share part; n is the text.
package com.sina.weibo.sdk.api;

public class TextObject {

	public String n;
}
