/*
 * Hands the tapped address row's data to the list fragment's callback, then pops back to the
 * previous screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

 class AddressItemClickListener implements AdapterView.OnItemClickListener{

	final AddressListFragment fragment;

	AddressItemClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes addressData.addresses directly, and callback is called without a
		// null check, so it must be set first.
		this.fragment.callback.onAddressSelected(this.fragment.addressData.addresses.get(position));
		this.fragment.getMainActivity().goBack();
	}
	
}
