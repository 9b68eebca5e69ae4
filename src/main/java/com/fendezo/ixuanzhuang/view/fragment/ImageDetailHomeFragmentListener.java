/*
 * Requests the atlas author's list and hands the response to ImageDetailListHandler, which gets
 * this listener and through it the detail fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;

/**
 * Fills the "more" grid of the detail screen with the author's atlases.
 */
class ImageDetailHomeFragmentListener {
	final ImageDetailFragment	fragment;

	ImageDetailHomeFragmentListener(ImageDetailFragment f) {
		fragment = f;
	}

	void load() {
		// Needs fragment.atlas and its user to be set; the URL template takes the author's user id
		// first and the literal 1 second.
		String url = String.format(ApiUrls.getAtlasUserListUrl(), fragment.atlas.user.userId, 1);
		fragment.getMainActivity().getApiClient().get(fragment.getMainActivity(), url, new ImageDetailListHandler(this));
	}
}
