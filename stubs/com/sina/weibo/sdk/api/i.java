// Stand-in for the Sina Weibo SDK's multi-part share message, obfuscated name.
package com.sina.weibo.sdk.api;

public class i {

	public TextObject a;

	public ImageObject b;

	public WebpageObject c_3;
}
