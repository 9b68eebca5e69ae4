/*
 * Response handler for a favorite toggle on an Atlas. The body parses into a UserInfo2, a failure
 * reverts the Atlas's collected flag and redraws its icon, and a login-required reply starts login
 * with a ContentLoginCallback that repeats the toggle afterwards.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.ObjectResponseHandler;

class ContentDetailResponseHandler extends ObjectResponseHandler<UserInfo2> {
	final ImageDetailFragment	contentFragment;
	private final UserInfo2		item;
	private final Atlas			product;
	private final ImageView		imageView;

	ContentDetailResponseHandler(ImageDetailFragment f, Atlas m, ImageView i,
			UserInfo2 ui) {
		contentFragment = f;
		product = m;
		imageView = i;
		item = ui;
	}

	@Override
	protected UserInfo2 parseResponse(final String content) throws Throwable {
		return parseItem(content);
	}

	@Override
	public void onFailure(int statusCode, final Header[] headers, final Throwable error, final String content,
			final UserInfo2 user) {
		// A null activity means the fragment is gone, so the flag and view are left as they are.
		if (contentFragment.getMainActivity() == null) {
			return;
		}
		// Flips collected back on failure and redraws the icon.
		product.collected = !product.collected;
		contentFragment.updateFavoriteIcon(product, imageView, true);
	}

	@Override
	public void onSuccess(int statusCode, final Header[] headers, final String content, final UserInfo2 user) {
		if (contentFragment.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void onLoginRequired() {
		// The callback gets the same user, Atlas and icon so toggleFavorite can run again after
		// login. The super call runs only after the login prompt has been started.
		LoginHelper.requireLogin(contentFragment.getMainActivity(), new ContentLoginCallback(this, item, product,
				imageView));
		super.onLoginRequired();
	}

	protected UserInfo2 parseItem(final String content) throws Throwable {
		return UserInfo2.parse(content);
	}
}
