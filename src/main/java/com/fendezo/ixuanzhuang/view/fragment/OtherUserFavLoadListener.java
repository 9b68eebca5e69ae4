/*
 * Load-more listener for FavUserListFragment. It fetches the next page unless the list view's tag
 * is "false", which an earlier empty page set; otherwise it only ends the loading state.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OtherUserFavLoadListener implements SwipeRefreshLayout.OnLoadListener {
    final FavUserListFragment fragment;

    OtherUserFavLoadListener(FavUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.listView.getTag() == null || !fragment.listView.getTag().equals("false")) {
            fragment.loadFavUsers();
        } else {
            fragment.refreshLayout.setLoading(false);
        }
    }
}
