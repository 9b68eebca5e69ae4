/*
 * Back button handler that hides the soft keyboard, then asks MainActivity to go back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class KeyboardHideBackListener implements View.OnClickListener {

	final ProfileEditFragment host;

	KeyboardHideBackListener(ProfileEditFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onClick(View v) {
		host.hideKeyboard();
		host.getMainActivity().goBack();
	}

}
