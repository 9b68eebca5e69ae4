/*
 * Hides the image detail fragment's option layout and shows its root layout, undoing the first
 * toolbar click.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ContentPanelClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentPanelClickListener(ImageDetailFragment f) {
		contentFragment = f;
	}

	@Override
	public void onClick(View v) {
		contentFragment.optionLayout.setVisibility(View.GONE);
		contentFragment.rootLayout.setVisibility(View.VISIBLE);
	}
}
