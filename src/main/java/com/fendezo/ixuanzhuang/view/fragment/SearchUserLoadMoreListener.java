/*
 * Load-more callback of SearchUserFragment's AbsLoadMoreListView: it calls loadUsers(false) for
 * another page, or onLoadMoreComplete when the list is tagged "false". The tag lives on
 * loadMoreListView itself.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * The "false" tag is set when a page came back empty. In that case only the footer is closed, with
 * no new request. A null tag means more pages may exist.
 */
final class SearchUserLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener{
	
	final SearchUserFragment fragment;
	
	SearchUserLoadMoreListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if(fragment.loadMoreListView.getTag() != null && fragment.loadMoreListView.getTag().equals("false")){
			fragment.loadMoreListView.onLoadMoreComplete();
		} else {
			fragment.loadUsers(false);
		}
	}
}
