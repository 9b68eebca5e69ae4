/*
 * On a close click, runs the fragment's onClose cleanup first, then has its owner activity go
 * back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(ClosableFragment f) {
		closableFragment = f;
	}

	@Override
	public void onClick(View v) {
		closableFragment.onClose();
		closableFragment.getOwnerActivity().goBack();
	}

	final ClosableFragment closableFragment;
}
