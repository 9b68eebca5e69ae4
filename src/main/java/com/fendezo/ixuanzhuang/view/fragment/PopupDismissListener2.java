package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final AddAddressFragment owner;

	PopupDismissListener2(AddAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		// Hides the share background layer once the popup closes.
		owner.shareLayoutBg.setVisibility(View.GONE);
	}

}
