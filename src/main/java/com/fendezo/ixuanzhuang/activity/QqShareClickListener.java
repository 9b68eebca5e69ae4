/*
 * Click handler of the share popup's QQ entry: it closes the popup, then shares the atlas and text
 * through shareToQq.
 */
package com.fendezo.ixuanzhuang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Atlas;

class QqShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Bitmap bitmap;
	private final Atlas item;
	private final String text;

	QqShareClickListener(MainActivity activity, Bitmap bitmap, Atlas item,
			String text) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.item = item;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		// The bitmap is only checked here and not passed on: without it the share is skipped.
		if (null != bitmap) {
			activity.shareToQq(item, text);
		}

	}
}
