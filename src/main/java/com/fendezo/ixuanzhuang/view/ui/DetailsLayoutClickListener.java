/*
 * Dismisses the purchase popup when its top area is clicked, using the popupWindow held by the
 * handler's popwind.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

class DetailsLayoutClickListener implements View.OnClickListener {
	final PurchaseDetailsHandler parent;

	DetailsLayoutClickListener(PurchaseDetailsHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.popwind.popupWindow.dismiss();
	}
}
