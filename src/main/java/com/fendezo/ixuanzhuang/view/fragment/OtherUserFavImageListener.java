/*
 * Forwards each avatar request from UserListAdapter to FavUserListFragment.bindImage. The image
 * then loads at once or waits until the fragment becomes visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

class OtherUserFavImageListener implements UserListAdapter.ImageLoadCallback {
    final FavUserListFragment fragment;

    OtherUserFavImageListener(FavUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadImage(ImageBean bean, CircularImageView imageView) {
        fragment.bindImage(imageView, bean);
    }
}
