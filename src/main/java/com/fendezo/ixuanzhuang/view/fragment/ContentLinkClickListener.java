/*
 * Opens the url of the Label given at construction in MyWebViewActivity, started from the image
 * detail fragment's activity when the view is clicked.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.activity.MyWebViewActivity;
import com.fendezo.ixuanzhuang.data.bean.Label;

class ContentLinkClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;
	private final Label				link;

	ContentLinkClickListener(ImageDetailFragment f, Label l) {
		contentFragment = f;
		link = l;
	}

	@Override
	public void onClick(View v) {
		MyWebViewActivity.start(contentFragment.getMainActivity(), link.url);
	}

}
