/*
 * Holds the order detail fragment only to reach mainActivity() on each click; the field is set
 * once in the constructor.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Back button of OrderDetailFragment, which returns through the activity.
 */
class OrderDetailBackClickListener implements View.OnClickListener {
	OrderDetailBackClickListener(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onClick(View v) {
		detailFragment.mainActivity().goBack();
	}

	final OrderDetailFragment detailFragment;
}
