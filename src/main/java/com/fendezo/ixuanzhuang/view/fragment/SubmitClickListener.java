/*
 * Routes the title-bar submit to the update matching the host's type, each with a new progress
 * dialog; any other type does nothing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final ProfileEditFragment host;

	SubmitClickListener(ProfileEditFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onClick(View v) {
		if (host.type == 1) { //昵称修改
			host.submitNickname(host.createProgressDialog());
			// The keyboard is hidden only after the two text submits, not after the gender submit.
			host.hideKeyboard();
		} else if (host.type == 2) { //性别修改
			host.submitGender(host.createProgressDialog());
		} else if (host.type == 3) { //个性签名修改
			host.submitSignature(host.createProgressDialog());
			host.hideKeyboard();
		}
		
	}
}
