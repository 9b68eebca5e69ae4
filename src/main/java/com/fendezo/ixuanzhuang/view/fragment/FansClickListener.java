/*
 * Opens the fans list as a FavoriteListFragment over main_root with slide animations, for either
 * profile fragment type. userInfo is captured when the listener is built, so the host's userInfo
 * must already be set by then.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;

 class FansClickListener implements View.OnClickListener {
	final BaseFragment2 host;
	private final UserInfo2 userInfo;
	 FansClickListener(OtherUserCenterFragment host) {
		this.host = host;
		this.userInfo = host.userInfo;
	}
	 FansClickListener(UserCenterFragment host) {
		this.host = host;
		this.userInfo = host.userInfo;
	}
	@Override
	public void onClick(View v) {
		FavoriteListFragment fragment = FavoriteListFragment.newInstance(userInfo, new FansDismissCallback(this));
		host.getHostActivity().addFragment(fragment,
				R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
