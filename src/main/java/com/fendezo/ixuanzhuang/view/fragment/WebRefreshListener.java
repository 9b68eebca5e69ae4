package com.fendezo.ixuanzhuang.view.fragment;

import android.webkit.WebView;

import com.fendezo.ixuanzhuang.view.pulltorefresh.PullToRefreshBase;

class WebRefreshListener implements
		PullToRefreshBase.OnRefreshListener<WebView> {
	final MyWebFragment owner;
	
	WebRefreshListener(MyWebFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
		// The reload starts right away; the refresh header is hidden two seconds later.
		owner.reloadPage();
	}

}
