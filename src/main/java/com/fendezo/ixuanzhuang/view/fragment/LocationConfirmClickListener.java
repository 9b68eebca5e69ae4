/*
 * Commits the wheel popup's province, city and area to AddAddressFragment and shows them separated
 * by spaces in its location text.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * "确定" in the wheel popup: takes the chosen province, city and area and closes the popup.
 */
class LocationConfirmClickListener implements View.OnClickListener {
	final AddAddressFragment fragment;

	LocationConfirmClickListener(AddAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Until this click the kept province, city and area hold their earlier values; for example
		// A, B and C show as "A B C".
		fragment.province = fragment.selectedProvince;
		fragment.city = fragment.selectedCity;
		fragment.area = fragment.selectedArea;
		fragment.locationText.setText(fragment.province + " " + fragment.city + " " + fragment.area);
		fragment.popupWindow.dismiss();
	}
}
