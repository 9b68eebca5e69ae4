package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

 /**
  * Opens the fans list for this user, sliding in from the right, with a callback that does
  * nothing.
  */
 class FansClickListener implements View.OnClickListener {
	final OtherUserCenterFragment host;
	 FansClickListener(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		FavoriteListFragment fragment = FavoriteListFragment.newInstance(host.userInfo, new FansDismissCallback(this));
		host.getMainActivity().showFragment(fragment,
				R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
