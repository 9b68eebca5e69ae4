/*
 * Handles the back button of AddressListFragment by handing it to the host activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AddressListBackClickListener implements View.OnClickListener {
	/**
	 * Kept so that the host activity can be reached on each click.
	 */
	final AddressListFragment fragment;

	AddressListBackClickListener(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	@Override
	public void onClick(View v) {
		// The title bar back button pops this fragment from the host.
		this.fragment.getMainActivity().goBack();
	}
}
