// Stand-in for the Sina Weibo SDK's picture share part; b(Bitmap) sets the picture.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public void b(Bitmap bitmap) {
	}
}
