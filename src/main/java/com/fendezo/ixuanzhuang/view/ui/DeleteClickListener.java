/*
 * Closes the purchase popup when its delete icon is clicked, through the handler's shared popwind.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final PurchaseDetailsHandler parent;

	DeleteClickListener(PurchaseDetailsHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.popwind.popupWindow.dismiss();
	}
}
