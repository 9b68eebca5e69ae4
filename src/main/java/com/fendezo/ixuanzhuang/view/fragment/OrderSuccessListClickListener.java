/*
 * On a click, pushes a new OrderListFragment with no arguments onto the main root, using the same
 * left-slide animations as the detail link.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

class OrderSuccessListClickListener implements View.OnClickListener {
	OrderSuccessListClickListener(OrderSuccessFragment f) {
		successFragment = f;
	}

	@Override
	public void onClick(View v) {
		OrderListFragment fragment = new OrderListFragment();
		successFragment.getHostActivity().addFragment(fragment,
				R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}

	final OrderSuccessFragment successFragment;
}
