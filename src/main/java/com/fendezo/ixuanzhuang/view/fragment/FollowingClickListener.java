/*
 * Opens the following list as a FavoriteFragment for the shown user over main_root with slide
 * animations, passing a back callback. The host's userInfo is read at tap time.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

 class FollowingClickListener implements View.OnClickListener {
	final OtherUserCenterFragment host;
	 FollowingClickListener(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	public void onClick(View v) {
		FavoriteFragment fragment = FavoriteFragment.newInstance(host.userInfo,
				new FollowingDismissCallback(this));
		host.getMainActivity().addFragment(fragment,
				R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);

	}
}
