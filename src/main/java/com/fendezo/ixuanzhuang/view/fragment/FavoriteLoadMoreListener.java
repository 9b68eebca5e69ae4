/*
 * Load-more handler for FavoriteFragment's list.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class FavoriteLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final FavoriteFragment owner;

    FavoriteLoadMoreListener(FavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // the list is tagged "false" once no more pages are returned
        if (owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
            owner.refreshLayout.setLoading(false);
        } else {
            // Any other tag, or none, requests another page. loadFavorites takes no page argument,
            // so the page is not chosen here.
            owner.loadFavorites();
        }
    }
}
