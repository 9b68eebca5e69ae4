/*
 * Load-more handler for the kind-label grid: it repeats the current keyword search for the next
 * page unless paging has ended, in which case it only clears the loading state.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class KindLabelLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final KindLabelFragment fragment;

    KindLabelLoadMoreListener(KindLabelFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        // Only the tag "false" stops paging; a null or any other tag lets another page load.
        if (fragment.gridView.getTag() == null || !fragment.gridView.getTag().equals("false")) {
            fragment.onSearch(fragment.keyword, false);
        } else {
            fragment.refreshLayout.setLoading(false);
        }
    }
}
