/*
 * Moves the image pager forward one page with animation, stopping at the last image.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ContentNextPageClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentNextPageClickListener(ImageDetailFragment f) {
		contentFragment = f;
	}

	@Override
	public void onClick(final View view) {
		// With imageCount 5, the last index is 4, so a click at position 4 changes nothing.
		if (contentFragment.defaultPosition != this.contentFragment.atlas.imageCount - 1) {
			contentFragment.defaultPosition++;
			contentFragment.imagePager.setCurrentItem(contentFragment.defaultPosition, true);
		}
	}
}
