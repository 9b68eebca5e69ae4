/*
 * Load-more handler for BrandLabelFragment; the gridView tag tells whether more search pages
 * exist.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class BrandLabelLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final BrandLabelFragment fragment;

    BrandLabelLoadMoreListener(BrandLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A "false" tag means there are no more pages, so only the loading indicator is stopped.
        // Any other tag, or none at all, loads the next page with the current keyword.
        if (fragment.gridView.getTag() != null && fragment.gridView.getTag().equals("false")) {
            fragment.refreshLayout.setLoading(false);
            return;
        }
        // Reusing the current keyword keeps every page in the same search.
        fragment.onSearch(fragment.keyword, false);
    }
}
