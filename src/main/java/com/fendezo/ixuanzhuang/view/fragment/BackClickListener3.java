package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Back button of OrderDetailFragment, which returns through the activity.
 */
class BackClickListener3 implements View.OnClickListener {
	BackClickListener3(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onClick(View arg0) {
		detailFragment.mainActivity().goBack();
	}

	final OrderDetailFragment detailFragment;
}
