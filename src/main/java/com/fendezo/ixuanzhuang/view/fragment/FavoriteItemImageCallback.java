/*
 * Forwards the adapter's avatar load for a list item to FavoriteListFragment.loadItemImage, which
 * loads it at once or holds it until the fragment is visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

class FavoriteItemImageCallback implements UserListAdapter.ImageLoadCallback {
  final FavoriteListFragment fragment;

  FavoriteItemImageCallback(FavoriteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadImage(ImageBean request, CircularImageView pendingView) {
    fragment.loadItemImage(pendingView, request);
  }
}
