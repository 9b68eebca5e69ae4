package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OtherUserFavRefreshListener implements SwipeRefreshLayout.OnLoadListener {
    final OtherUserFavFragment fragment;

    OtherUserFavRefreshListener(OtherUserFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A "false" tag means no more pages.
        if (fragment.listView.getTag() == null || !fragment.listView.getTag().equals("false")) {
            fragment.loadData(false);
        } else {
            // Nothing is requested here, so the loading state is cleared at once.
            fragment.refreshLayout.setLoading(false);
        }
    }
}
