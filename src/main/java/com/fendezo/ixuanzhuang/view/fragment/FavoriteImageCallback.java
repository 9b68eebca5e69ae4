package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter.ImageLoadCallback;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

/**
 * Routes the adapter's avatar loads through displayWhenVisible, so they share the fragment's
 * pending-image queue.
 */
class FavoriteImageCallback implements ImageLoadCallback {
    final FavoriteFragment owner;

    FavoriteImageCallback(FavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadImage(ImageBean bean, CircularImageView imageView) {
        this.owner.displayWhenVisible(imageView, bean);

    }
}
