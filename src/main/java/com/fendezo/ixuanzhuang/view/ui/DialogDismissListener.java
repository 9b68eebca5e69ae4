/*
 * Closes the given VipSubmitDialog on any click of the view it is attached to.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final VipSubmitDialog dialog;

	DialogDismissListener(VipSubmitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
