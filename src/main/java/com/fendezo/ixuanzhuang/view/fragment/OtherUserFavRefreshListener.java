/*
 * Load-more listener for UserFavFragment. It calls loadData(false) to append the next page unless
 * gridView's tag is "false"; if it is, it just ends the loading state.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OtherUserFavRefreshListener implements SwipeRefreshLayout.OnLoadListener {
    final UserFavFragment fragment;

    OtherUserFavRefreshListener(UserFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.gridView.getTag() == null || !fragment.gridView.getTag().equals("false")) {
            fragment.loadData(false);
        } else {
            fragment.refreshLayout.setLoading(false);
        }
    }
}
