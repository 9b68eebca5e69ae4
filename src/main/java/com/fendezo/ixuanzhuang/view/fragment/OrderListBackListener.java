/*
 * On a click, asks the order list fragment's host activity to go back one step.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class OrderListBackListener implements View.OnClickListener {
	OrderListBackListener(OrderListFragment f) {
		orderListFragment = f;
	}

	@Override
	public void onClick(View v) {
		orderListFragment.getHostActivity().goBack();
	}

	final OrderListFragment orderListFragment;
}
