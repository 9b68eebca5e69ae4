/*
 * Decides on each load-more gesture whether to fetch the next upload page or only stop the loading
 * spinner, using the list view's tag as the end-of-data flag.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class UploadLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final UserUploadFragment fragment;

    UploadLoadMoreListener(UserUploadFragment userUploadFragment) {
        fragment = userUploadFragment;
    }

    @Override
    public void onLoadMore() {
        // The "false" tag is set by UploadResponseHandler after an empty page. Load-more then only
        // stops the spinner instead of requesting again.
        if (fragment.listView.getTag() != null
                && fragment.listView.getTag().equals("false")) {// 数据加载完毕
            fragment.refreshLayout.setLoading(false);
        } else {
            // This method leaves the loading state alone on this path.
            fragment.loadData(false);
        }

    }
}
