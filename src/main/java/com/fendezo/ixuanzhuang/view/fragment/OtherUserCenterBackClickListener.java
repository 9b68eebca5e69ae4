/*
 * Click listener that keeps the other-user center fragment only to reach its main activity when
 * the back button is tapped.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

 /**
  * Back button: returns to the previous page through the activity.
  */
 class OtherUserCenterBackClickListener implements View.OnClickListener {
	final OtherUserCenterFragment host;
	 OtherUserCenterBackClickListener(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		host.getMainActivity().goBack();
	}
}
