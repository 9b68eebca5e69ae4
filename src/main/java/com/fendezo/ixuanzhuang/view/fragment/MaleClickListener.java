/*
 * Marks male as the chosen gender by showing maleIcon and hiding femaleIcon, the state
 * getSelectedGender later reads.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class MaleClickListener implements View.OnClickListener {

	final ProfileEditFragment host;

	MaleClickListener(ProfileEditFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.maleIcon.setVisibility(View.VISIBLE);
		host.femaleIcon.setVisibility(View.GONE);

	}

}
