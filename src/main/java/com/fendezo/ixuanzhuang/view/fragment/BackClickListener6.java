package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class BackClickListener6 implements android.view.View.OnClickListener {
	final AddressListFragment fragment;

	BackClickListener6(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	@Override
	public void onClick(View v) {
		// The title bar back button pops this fragment from the host.
		this.fragment.getMainActivity().goBack();
	}
}
