/*
 * Click handler of the share popup's Weibo entry: it closes the popup and passes the atlas and
 * bitmap to shareToWeibo.
 */
package com.fendezo.ixuanzhuang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Atlas;

class WeiboShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final String text;
	private final Atlas item;
	private final Bitmap bitmap;

	WeiboShareClickListener(MainActivity activity, String text, Atlas item,
			Bitmap bitmap) {
		this.activity = activity;
		this.text = text;
		this.item = item;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		// The text only decides whether the share happens and is not passed on; null or empty text
		// ends the click after the popup is closed.
		if (null == text || text.equals("")) {
			return;
		}
		activity.shareToWeibo(item, bitmap);
	}
}
