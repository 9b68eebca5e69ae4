/*
 * The first toolbar click reveals a hidden option layout; a click while it is visible leaves the
 * fragment through goBack.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ContentToolbarClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentToolbarClickListener(ImageDetailFragment f) {
		contentFragment = f;
	}

	@Override
	public void onClick(final View view) {
		if (contentFragment.optionLayout.getVisibility() == View.GONE) {
			contentFragment.optionLayout.setVisibility(View.VISIBLE);
		} else {
			contentFragment.getMainActivity().goBack();
		}
	}
}
