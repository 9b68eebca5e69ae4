/*
 * After a successful follow request, marks the UserInfo2 as followed and shows the followed
 * attention icon. It does nothing when the fragment's activity is gone.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.StringResponseHandler;

class ContentFollowResponseHandler extends StringResponseHandler {
	final ContentFollowClickListener	listener;
	private final UserInfo2				item;
	private final ImageView				imageView;

	ContentFollowResponseHandler(ContentFollowClickListener cq, UserInfo2 userInfo2, ImageView i) {
		listener = cq;
		item = userInfo2;
		imageView = i;
	}

	@Override
	public void onSuccess(String content) {
		if (listener.contentFragment.getMainActivity() == null) {
			return;
		}

		// No failure override exists here, so followed changes only on success.
		item.followed = true;
		listener.contentFragment.setAttentionIcon(imageView, true);

		super.onSuccess(content);
	}

}
