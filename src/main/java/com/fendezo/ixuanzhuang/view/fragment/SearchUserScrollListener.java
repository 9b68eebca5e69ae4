/*
 * LoadMoreListView scroll callback that forwards each delta unchanged, so its sign and units are
 * whatever LoadMoreListView reports.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.LoadMoreListView;

/**
 * Passes the list's scroll delta to MainActivity so it can slide the search layout.
 */
final class SearchUserScrollListener implements LoadMoreListView.OnScrollListener{
	final SearchUserFragment fragment;
	SearchUserScrollListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onScroll(float delta) {
		fragment.getMainActivity().slideSearchLayout(delta);
	}
}
