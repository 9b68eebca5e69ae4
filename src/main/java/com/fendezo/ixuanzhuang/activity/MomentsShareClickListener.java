/*
 * Click handler of the share popup's Moments entry: it closes the popup, then shares the atlas
 * with its bitmap on the Moments channel.
 */
package com.fendezo.ixuanzhuang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Atlas;

class MomentsShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Bitmap bitmap;
	private final Atlas item;

	MomentsShareClickListener(MainActivity activity, Bitmap bitmap, Atlas item) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		activity.sharePopup.dismiss();

		// Without a bitmap nothing is shared, but the popup has already been closed.
		if (null != bitmap) {
			activity.shareToWeChat(AbstractActivity.SHARE_CHANNEL_MOMENTS, item, bitmap);
		}
	}
}
