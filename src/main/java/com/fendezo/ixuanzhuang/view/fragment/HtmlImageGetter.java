/*
 * Supplies the drawable for an image in Html-rendered text, and always returns the emotion bitmap
 * stored under the key given at construction.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.fendezo.ixuanzhuang.activity.MyShowApplication;


class HtmlImageGetter implements Html.ImageGetter {
	final ImageDetailFragment fragment;
	private final String emotionKey;
	
	HtmlImageGetter(ImageDetailFragment fragment, String emotionKey) {
		this.fragment = fragment;
		this.emotionKey = emotionKey;
		
	}
	
	@Override
	public Drawable getDrawable(String source) {

		// The source argument is not consulted; the bitmap is looked up in the application's
		// emotion bitmap map by emotionKey.
		Bitmap b = MyShowApplication.getInstance().getEmotionBitmaps().get(emotionKey);
		Drawable d = new BitmapDrawable(b);
		// Bounds are set to the bitmap's own pixel size, because a drawable with empty bounds
		// draws nothing in the text.
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		return d;
	}
}
