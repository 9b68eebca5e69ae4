package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class LabelGridLoadListener implements SwipeRefreshLayout.OnLoadListener {
    final LabelGridFragment fragment;

    LabelGridLoadListener(LabelGridFragment owner) {
        fragment = owner;
    }

    @Override
    public void onLoadMore() {
        // Only the tag "false" stops paging; otherwise the next page is fetched with the keyword
        // of the labels now shown.
        if (fragment.gridView.getTag() == null || !fragment.gridView.getTag().equals("false")) {
            fragment.onSearch(fragment.keyword, false);
        } else {
            fragment.refreshLayout.setLoading(false);
        }
    }
}
