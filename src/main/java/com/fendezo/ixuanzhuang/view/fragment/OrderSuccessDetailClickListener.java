/*
 * On a click, opens an OrderDetailFragment for this order. It passes the success fragment's date,
 * id and Atlas under the same "orderdate", "orderid" and "bean" keys the order-list click uses,
 * with left-slide animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class OrderSuccessDetailClickListener implements View.OnClickListener {
	OrderSuccessDetailClickListener(OrderSuccessFragment f) {
		successFragment = f;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("orderdate", successFragment.orderDate);
		bundle.putString("orderid", successFragment.orderId);
		bundle.putSerializable("bean", successFragment.orderInfo);
		OrderDetailFragment fragment = new OrderDetailFragment();
		fragment.setArguments(bundle);
		successFragment.getHostActivity().addFragment(fragment,
				R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft,
				R.anim.out_lefttoright);
	}

	final OrderSuccessFragment successFragment;
}
