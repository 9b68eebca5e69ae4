/*
 * Back button handler on the order confirmation screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ConfirmationOfOrdersBackClickListener implements View.OnClickListener {

	/**
	 * The screen whose host activity handles going back.
	 */
	final ConfirmationOfOrdersFragment host;

	ConfirmationOfOrdersBackClickListener(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}
	@Override
	public void onClick(View v) {
		// Only navigates back. The keyboard is not hidden here.
		host.getHostActivity().goBack();
	}

}
