/*
 * Shows the host's clearIcon at the right end of the nickname field while it holds text, and
 * removes it once the field is empty.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearIconTextWatcher implements TextWatcher {

	final ProfileEditFragment host;

	/**
	 * Tracks what is drawn so the drawable is set only on a change: going from empty to "a" sets
	 * it once, and later keystrokes do nothing.
	 */
	private boolean iconHidden;

	ClearIconTextWatcher(ProfileEditFragment fragment) {
		this.host = fragment;
		this.iconHidden = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			if (!iconHidden) {
				host.nicknameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
				iconHidden = true;
			}
		} else {
			if (iconHidden) {
				host.nicknameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
						host.clearIcon, null);
				iconHidden = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
