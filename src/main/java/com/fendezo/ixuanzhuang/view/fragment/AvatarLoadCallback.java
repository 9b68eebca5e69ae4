/*
 * Relays each avatar load the UserListAdapter asks for: it logs the image URL under
 * UserSearchFragment's class name, then hands the view and image to showAvatar, which loads the
 * image or queues it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.util.Log;

import com.fendezo.ixuanzhuang.order.ui.UserListAdapter;
import com.fendezo.ixuanzhuang.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageBean;

class AvatarLoadCallback implements UserListAdapter.ImageLoadCallback {
    final UserSearchFragment fragment;

    AvatarLoadCallback(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public void onLoadImage(ImageBean image,
                             CircularImageView imageView) {
        Log.i(UserSearchFragment.class.getSimpleName(), image.getUrl());
        fragment.showAvatar(imageView, image);
    }
}
