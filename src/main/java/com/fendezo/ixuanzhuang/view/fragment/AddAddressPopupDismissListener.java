/*
 * Dismiss callback for a popup shown over AddAddressFragment, which ties the fragment's
 * shareLayoutBg layer to the popup's lifetime.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class AddAddressPopupDismissListener implements PopupWindow.OnDismissListener {
	final AddAddressFragment owner;

	AddAddressPopupDismissListener(AddAddressFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		// Hides the share background layer once the popup closes.
		owner.shareLayoutBg.setVisibility(View.GONE);
	}

}
