/*
 * Pull-to-refresh callback of the user search list that hands every refresh to
 * SearchUserFragment.loadUsers(true) and does not use the refresh view argument.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.pulltorefresh.PullToRefreshBase;
import com.fendezo.ixuanzhuang.view.ui.LoadMoreListView;

/**
 * Pull-to-refresh restarts at page 1, and the list is replaced when the request succeeds.
 */
final class SearchUserRefreshListener implements PullToRefreshBase.OnRefreshListener<LoadMoreListView>{
	final SearchUserFragment fragment;
	SearchUserRefreshListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<LoadMoreListView> refreshView) {
		fragment.loadUsers(true);
	}
}
