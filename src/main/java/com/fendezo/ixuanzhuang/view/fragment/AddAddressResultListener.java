/*
 * On a result from the add-address screen, reloads the owning address list from page one through
 * initData, which builds a new adapter.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class AddAddressResultListener implements AddAddressFragment.OnAddressSelectListener{
	final AddAddressClickListener parent;

	AddAddressResultListener(AddAddressClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSelected(int id) {
		this.parent.fragment.initData();
		this.parent.fragment.addressAdapter.notifyDataSetChanged();
		
	}
}
