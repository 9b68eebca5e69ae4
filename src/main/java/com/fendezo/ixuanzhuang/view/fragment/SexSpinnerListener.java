/*
 * Turns the sex spinner's selected position into the numeric code kept in ProfileFragment.sex,
 * which submitInfo sends.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SexSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProfileFragment owner;

    SexSpinnerListener(ProfileFragment userVipFragment) {
        owner = userVipFragment;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 stores 1 and position 1 stores 0; any other position keeps the previous
		// value.
		if (position == 0) {
			owner.sex = 1;
		} else if (position == 1) {
			owner.sex = 0;
		}
	}

	/**
	 * Clearing the selection keeps whatever code was last set.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
