/*
 * Success handler for the attention-cancel request. It clears followed on the author and switches
 * the attention icon to its not-followed state, doing nothing once the activity is gone.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.StringResponseHandler;

class ContentLikeResponseHandler extends StringResponseHandler {
	final ContentLikeClickListener		listener;
	private final UserInfo2				item;
	private final ImageView				imageView;

	ContentLikeResponseHandler(ContentLikeClickListener cp, UserInfo2 userInfo2, ImageView i) {
		listener = cp;
		item = userInfo2;
		imageView = i;
	}

	@Override
	public void onSuccess(String content) {
		if (listener.contentFragment.getMainActivity() == null) {
			return;
		}

		item.followed = false;
		listener.contentFragment.setAttentionIcon(imageView, false);

		// The base handler runs last, after the local flag and icon are updated.
		super.onSuccess(content);
	}

}
