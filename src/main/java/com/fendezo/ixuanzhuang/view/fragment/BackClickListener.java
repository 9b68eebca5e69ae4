package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ConfirmationOfOrdersFragment host;

	BackClickListener(ConfirmationOfOrdersFragment fragment) {
		this.host = fragment;
	}
	@Override
	public void onClick(View v) {
		// Only navigates back. The keyboard is not hidden here.
		host.getHostActivity().goBack();
	}

}
