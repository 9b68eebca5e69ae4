// Stand-in for the Sina Weibo SDK's web-page share part: j id, k title, l description, h URL, o default text; a(Bitmap) sets the thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	public String j;

	public String k;

	public String l;

	public String h;

	public String o;

	public void a(Bitmap thumb) {
	}
}
