package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

 /**
  * Back button: returns to the previous page through the activity.
  */
 class BackClickListener4 implements View.OnClickListener {
	final OtherUserCenterFragment host;
	 BackClickListener4(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View paramView) {
		host.getMainActivity().goBack();
	}
}
