/*
 * Close callback for the fans list; it returns without acting, so closing the list changes nothing
 * here.
 */
package com.fendezo.ixuanzhuang.view.fragment;

 class FansDismissCallback implements FavoriteListFragment.FavoriteListCallback {
	final FansClickListener host;
	 FansDismissCallback(FansClickListener host) {
		this.host = host;
	}
	@Override
	public void onCloseRequested() {
		return;
	}

}
