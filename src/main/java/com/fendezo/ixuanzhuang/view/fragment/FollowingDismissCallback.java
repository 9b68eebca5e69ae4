/*
 * Back callback for the following list; onBack returns without acting on the profile fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

 class FollowingDismissCallback implements FavoriteFragment.OnBackListener {
	final FollowingClickListener host;
	 FollowingDismissCallback(FollowingClickListener host) {
		this.host = host;
	}
	@Override
	public void onBack() {
		return;
	}

}
