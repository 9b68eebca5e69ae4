/*
 * Follow button handler. With no logged-in user it prompts for login and stops. Otherwise it posts
 * the userId of the author of the fragment's current Atlas to the attention-add URL, and
 * ContentFollowResponseHandler marks that author followed on success.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.http.RequestParams;

class ContentFollowClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;
	private final ImageView			imageView;

	ContentFollowClickListener(ImageDetailFragment f, ImageView i) {
		contentFragment = f;
		imageView = i;
	}

	@Override
	public void onClick(View v) {
		if (contentFragment.getMainActivity().getApp().getCurrentUser() == null) {
			LoginHelper.requireLogin(contentFragment.getMainActivity());
			return;
		}

		final RequestParams params = new RequestParams();
		// The author is read from contentFragment.atlas at click time, so atlas and its user must
		// be set by then.
		final UserInfo2 user = contentFragment.atlas.user;
		params.put("userId", user.userId);
		contentFragment.getMainActivity().getApiClient().post(contentFragment.getMainActivity(),
				ApiUrls.getAttentionAddUrl(), params, new ContentFollowResponseHandler(this, user,
						imageView));
	}

}
