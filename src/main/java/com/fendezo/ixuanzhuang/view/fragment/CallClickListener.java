/*
 * Click handler that opens the phone dialer.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Intent;
import android.view.View;

/**
 * "联系客服" of OrderDetailFragment: opens the phone dialer.
 */
class CallClickListener implements View.OnClickListener {
	CallClickListener(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL with no number opens an empty dialer and needs no call permission; the user
		// places the call.
		detailFragment.mainActivity().startActivity(new Intent(Intent.ACTION_DIAL));
	}

	final OrderDetailFragment detailFragment;
}
