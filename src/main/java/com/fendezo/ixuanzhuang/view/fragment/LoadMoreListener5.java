package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class LoadMoreListener5 implements SwipeRefreshLayout.OnLoadListener {
    final FavoriteFragment owner;

    LoadMoreListener5(FavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // the list is tagged "false" once no more pages are returned
        if (owner.listView.getTag() != null && owner.listView.getTag().equals("false")) {
            owner.refreshLayout.setLoading(false);
        } else {
            owner.loadFavorites();
        }
    }
}
