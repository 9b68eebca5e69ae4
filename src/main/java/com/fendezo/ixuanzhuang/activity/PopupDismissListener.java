/*
 * Hides the activity's shareLayoutBg view whenever the popup it is attached to is dismissed, so
 * that background goes away with the popup.
 */
package com.fendezo.ixuanzhuang.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity activity;

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.shareLayoutBg.setVisibility(View.GONE);
	}
}
