/*
 * Routes UploadAdapter actions for OtherUserUploadFragment to the matching fragment calls. Image
 * loads go to showImage, and comment and item taps open ImageDetailFragment with the tapped Atlas.
 * onLikeClick does nothing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class OtherUserUploadItemListener implements UploadAdapter.ItemActionCallback {
    final OtherUserUploadFragment fragment;

    OtherUserUploadItemListener(OtherUserUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadImage(ImageBean bean, RecyclingImageView imageView) {
        fragment.showImage(imageView, bean);
    }

    @Override
    public void onLikeClick(int position, Atlas atlas, TextView tv_like) {
    }

    @Override
    public void onCommentClick(int position, Atlas atlas, TextView tv_comment) {
        // For a comment tap, key1 is 0 and clickTag is 0 and no position is passed, the same
        // values as the collect listener uses.
        Bundle bundle = new Bundle();
        bundle.putInt("key1", 0);
        bundle.putInt("clickTag", 0);
        bundle.putSerializable("key2", atlas);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }

    @Override
    public void onItemClick(int position, Atlas atlas) {
        // For a body tap, key1 is -1 and clickTag is 2, and the adapter position goes in as
        // defaultposition, matching the favourite and collect lists.
        Bundle bundle = new Bundle();
        bundle.putInt("key1", -1);
        bundle.putSerializable("key2", atlas);
        bundle.putInt("defaultposition", position);
        bundle.putInt("clickTag", 2);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }
}
