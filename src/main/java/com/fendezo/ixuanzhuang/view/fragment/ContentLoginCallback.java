/*
 * Runs once the login started by ContentDetailResponseHandler succeeds, and repeats the favorite
 * toggle on the same user, Atlas and icon.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

class ContentLoginCallback implements LoginHelper.Callback {
	/**
	 * The handler is kept only to reach its fragment and check that its activity is still there.
	 */
	final ContentDetailResponseHandler	handler;
	private final UserInfo2				item;
	private final Atlas					product;
	private final ImageView				imageView;

	ContentLoginCallback(ContentDetailResponseHandler cs, UserInfo2 m, Atlas Atlas, ImageView i) {
		handler = cs;
		item = m;
		product = Atlas;
		imageView = i;
	}

	@Override
	public void onLoggedIn() {
		if (handler.contentFragment.getMainActivity() == null) {
			return;
		}

		handler.contentFragment.toggleFavorite(item, product, imageView);
	}

}
