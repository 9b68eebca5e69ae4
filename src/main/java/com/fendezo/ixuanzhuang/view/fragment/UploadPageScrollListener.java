/*
 * Scroll listener given to the single-tab upload adapter and its page. Both callbacks have empty
 * bodies, so list scrolling in that page triggers nothing here.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.AbsListView;

import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;

 class UploadPageScrollListener implements TabScrollListener {

	final UserInfoRequestCallback host;
	  UploadPageScrollListener(UserInfoRequestCallback host) {
		this.host = host;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                 int visibleItemCount, int totalItemCount, int pageIndex) {
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}
}
