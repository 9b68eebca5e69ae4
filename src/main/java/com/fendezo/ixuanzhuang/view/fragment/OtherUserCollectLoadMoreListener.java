/*
 * Load-more handler for a user's grid of collected items: it calls
 * UserCollectFragment.loadData(false) for another page, or stops the loading state once the grid's
 * tag is "false". The tag is kept on gridView.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OtherUserCollectLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final UserCollectFragment fragment;

    OtherUserCollectLoadMoreListener(UserCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A "false" tag marks that there are no more pages to load.
        if (fragment.gridView.getTag() == null || !fragment.gridView.getTag().equals("false")) {
            fragment.loadData(false);
        } else {
            // No request is started on this branch, so no callback's onFinish runs; the loading
            // state has to be cleared here.
            fragment.refreshLayout.setLoading(false);
        }
    }
}
