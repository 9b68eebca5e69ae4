/*
 * Forwards a position reported by the address adapter to the list fragment's callback as
 * onIndexSelected; the callback must be set beforehand.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.order.ui.AddressAdapter;

class AddressPositionListener implements AddressAdapter.PositionListener{

	final AddressListFragment fragment;

	AddressPositionListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionSelected(int position) {
		this.fragment.callback.onIndexSelected(position);
		
	}

}
