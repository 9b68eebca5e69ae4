/*
 * Decides whether pulling at the list end fetches another page. Once the handler has tagged
 * listView with "false" after an empty page, it only stops the loading indicator.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class FavoriteListLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
  final FavoriteListFragment fragment;

  FavoriteListLoadMoreListener(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    if (fragment.listView.getTag() != null
        && fragment.listView.getTag().equals("false")) {
      fragment.refreshLayout.setLoading(false);
    } else {
      fragment.loadFavorites();
    }
  }
}
