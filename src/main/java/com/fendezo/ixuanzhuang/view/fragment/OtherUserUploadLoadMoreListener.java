/*
 * Load-more handler for another user's uploads list, with the same pattern as the collect grid but
 * with the tag kept on listView: it calls OtherUserUploadFragment.loadData(false) while pages may
 * remain, and otherwise only ends loading.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class OtherUserUploadLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final OtherUserUploadFragment fragment;

    OtherUserUploadLoadMoreListener(OtherUserUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Stops at the "false" tag set after an empty page.
        if (fragment.listView.getTag() == null || !fragment.listView.getTag().equals("false")) {
            fragment.loadData(false);
        } else {
            // No request runs on this branch, so loading must be cleared here.
            fragment.refreshLayout.setLoading(false);
        }
    }
}
