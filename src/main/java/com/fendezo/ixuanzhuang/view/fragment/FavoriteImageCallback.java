package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter.ImageLoadCallback;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

/**
 * Routes the adapter's avatar loads through displayImage3, so they share the fragment's
 * pending-image queue.
 */
class FavoriteImageCallback implements ImageLoadCallback {
    final FavoriteFragment owner;

    FavoriteImageCallback(FavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadImage(ImageBean bean, CircularImageView imageView) {
        this.owner.displayImage3(imageView, bean);

    }
}
