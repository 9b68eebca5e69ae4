/*
 * Answers UploadAdapter item actions for UserUploadFragment: image loads go to the fragment's
 * cache-or-display, while item and comment clicks open ImageDetailFragment with different argument
 * bundles. Like clicks do nothing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class UploadItemActionListener implements UploadAdapter.ItemActionCallback {
    final UserUploadFragment fragment;

    UploadItemActionListener(UserUploadFragment userUploadFragment) {
        fragment = userUploadFragment;
    }

    @Override
    public void onLoadImage(ImageBean image, RecyclingImageView imageView) {
        // Loading is delegated to the fragment so it can use a cached image instead of loading it
        // again.
        fragment.cacheOrDisplay(imageView, image);
    }

    @Override
    public void onItemClick(int index, Atlas item) {
        // An item click sends key1 -1, clickTag 2 and the start position; a comment click sends
        // key1 0 and clickTag 0 with no position.
        Bundle b = new Bundle();
        b.putInt("key1", -1);
        b.putSerializable("key2", item);
        // The tapped index is passed as the position the detail screen starts from.
        b.putInt("defaultposition", index);
        b.putInt("clickTag", 2);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), b);
    }

    /**
     * The count view is passed in, but a like click changes nothing.
     */
    @Override
    public void onLikeClick(int index, Atlas item, TextView countText) {

    }

    @Override
    public void onCommentClick(int index, Atlas item, TextView countText) {
        Bundle b = new Bundle();
        b.putInt("key1", 0);
        b.putInt("clickTag", 0);
        b.putSerializable("key2", item);

        ImageDetailFragment.showFragment(fragment.getMainActivity(), b);

    }

}
