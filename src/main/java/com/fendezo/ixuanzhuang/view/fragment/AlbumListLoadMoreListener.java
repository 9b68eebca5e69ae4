/*
 * Load-more handler for AlbumListFragment's list.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * Nothing here is paged. Each load-more request is reported complete at once, so the list's
 * loading state ends.
 */
class AlbumListLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
    final AlbumListFragment fragment;

    AlbumListLoadMoreListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // No data is requested; listView is told straight away that loading has finished.
        fragment.listView.onLoadMoreComplete();

    }
}
