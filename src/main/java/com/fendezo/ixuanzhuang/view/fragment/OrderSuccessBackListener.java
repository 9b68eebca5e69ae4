/*
 * On a click, asks the order-success fragment's host activity to go back one step.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class OrderSuccessBackListener implements View.OnClickListener {
	OrderSuccessBackListener(OrderSuccessFragment f) {
		successFragment = f;
	}

	@Override
	public void onClick(View v) {
		successFragment.getHostActivity().goBack();
	}

	final OrderSuccessFragment successFragment;
}
