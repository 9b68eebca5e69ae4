/*
 * Pull-to-load handler of the home list: on each load-more gesture it either asks HomeShowFragment
 * for its next page or, once paging has ended, only clears the loading state.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

/**
 * Load-more for the home list.
 */
class HomeShowFragmentLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
	final HomeShowFragment	homeShowFragment;

	HomeShowFragmentLoadMoreListener(HomeShowFragment homeShowFragment) {
		this.homeShowFragment = homeShowFragment;
	}

	@Override
	public void onLoadMore() {
		// HomeShowListHandler tags the list "false" after an empty page. From then on this only
		// stops the loading indicator and sends no request.
		if (homeShowFragment.listView.getTag() != null
				&& homeShowFragment.listView.getTag().equals("false")) {
			// Without this the indicator would keep spinning, because no request callback will end
			// it.
			homeShowFragment.refreshLayout.setLoading(false);
		} else {
			homeShowFragment.loadPage(false);
		}
	}
}
