/*
 * Click handler that leaves AddAddressFragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Back button of AddAddressFragment, which returns through the host activity.
 */
class AddAddressBackClickListener implements View.OnClickListener {
	final AddAddressFragment fragment;

	AddAddressBackClickListener(AddAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// goBack belongs to the fragment's main activity; nothing on the fragment is saved first.
		fragment.getMainActivity().goBack();
	}
}
