/*
 * Opens the add-address screen from the address list. A click builds an AddAddressFragment with
 * argument clickTag set to 1 and attaches a result listener that reloads this list. It then pushes
 * the fragment over the main_root container with slide animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class AddAddressClickListener implements View.OnClickListener {
	final AddressListFragment fragment;

	AddAddressClickListener(AddressListFragment addressListFragment) {
		this.fragment = addressListFragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("clickTag", 1);
		AddAddressFragment addAddressFragment = new AddAddressFragment();
		addAddressFragment.setArguments(bundle);
		addAddressFragment
				.setListener(new AddAddressResultListener(this));
		this.fragment
				.getMainActivity()
				.addFragment(
						addAddressFragment,
						R.id.main_root,
						R.anim.push_left_in,
						R.anim.push_left_out, 
						R.anim.in_righttoleft,
						R.anim.out_lefttoright);
	}
}
