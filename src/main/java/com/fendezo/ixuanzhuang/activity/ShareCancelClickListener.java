/*
 * Click handler that only closes the activity's share popup and shares nothing.
 */
package com.fendezo.ixuanzhuang.activity;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	ShareCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
	}
}
