/*
 * On click, opens a ConfirmHelper dialog on the fragment's main activity; confirming runs
 * ActionCallback, which calls onPageShown.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final AddressListFragment owner;

	ActionClickListener(AddressListFragment outer) {
		owner = outer;
	}

	@Override
	public void onClick(View v) {
		ConfirmHelper.show(owner.getMainActivity(), new ActionCallback(this));
	}

}
