/*
 * Marks female as the chosen gender by showing femaleIcon and hiding maleIcon; the host's
 * getSelectedGender reads this visibility.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class FemaleClickListener implements View.OnClickListener {

	final ProfileEditFragment host;

	FemaleClickListener(ProfileEditFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.maleIcon.setVisibility(View.GONE);
		host.femaleIcon.setVisibility(View.VISIBLE);
	}

}
