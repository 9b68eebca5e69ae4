/*
 * Scroll listener that the user center's pager adapter passes to each page fragment it creates;
 * both callbacks are empty, so scroll reports from pages are dropped here.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.AbsListView;

import com.fendezo.ixuanzhuang.view.ui.TabScrollListener;

class PagerScrollListener implements TabScrollListener {

    final UserInfoResponseHandler responseHandler;

    PagerScrollListener(UserInfoResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

	@Override
	public void onScrollStateChanged(int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int offset) {
	}
}
