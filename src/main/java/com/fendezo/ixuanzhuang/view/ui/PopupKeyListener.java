/*
 * Dismisses the purchase popup on the back key when the popup exists; every path returns false, so
 * the key event is never consumed here.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

	final PurchaseDetailsHandler parent;

	PopupKeyListener(PurchaseDetailsHandler parent) {
		this.parent = parent;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (parent.popwind.popupWindow != null) {
				parent.popwind.popupWindow.dismiss();
				return false;
			}
		}
		return false;
	}
}
