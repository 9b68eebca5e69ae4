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
			}
		}, 2000);
		// The reload starts right away; the delayed task posted above has an empty body.
		owner.reloadPage();
	}

}
