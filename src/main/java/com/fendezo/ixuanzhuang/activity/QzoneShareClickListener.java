/*
 * Click handler of the share popup's Qzone entry: it closes the popup and shares the atlas and
 * text through shareToQzone, with no bitmap check.
 */
package com.fendezo.ixuanzhuang.activity;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Atlas;

class QzoneShareClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final String text;
	private final Atlas item;

	QzoneShareClickListener(MainActivity activity, String text, Atlas item) {
		this.activity = activity;
		this.text = text;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		activity.shareToQzone(item, text);
	}
}
