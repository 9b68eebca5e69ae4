/*
 * Comment load-more handler. A "false" tag on commentList marks the end and hides the button;
 * otherwise the button is disabled and a page is requested.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ContentLoadMoreClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentLoadMoreClickListener(ImageDetailFragment f) {
		contentFragment = f;
	}

	@Override
	public void onClick(final View view) {
		if (contentFragment.commentList.getTag() != null && contentFragment.commentList.getTag().equals("false")) {
			contentFragment.loadMoreButton.setVisibility(View.GONE);
		} else {
			contentFragment.loadMoreButton.setEnabled(false);
			// This is a post-increment, so page 1 loads page 1 and leaves page at 2.
			contentFragment.loadComments(contentFragment.page++);
		}
	}
}
