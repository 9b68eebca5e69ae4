/*
 * Routes CollectAdapter item actions for UserCollectFragment to the matching fragment calls. Image
 * loads go to the fragment's showImage, and comment or item taps turn the CollectItem into a
 * one-image Atlas and open ImageDetailFragment. onLikeClick does nothing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.data.adapter.CollectAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.model.CollectItem;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class OtherUserCollectItemListener implements CollectAdapter.OnItemActionListener {
    final UserCollectFragment fragment;

    OtherUserCollectItemListener(UserCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadImage(ImageBean bean, RecyclingImageView imageView) {
        fragment.showImage(imageView, bean);
    }

    @Override
    public void onLikeClick(int position, CollectItem item, TextView tv_like) {
    }

    @Override
    public void onCommentClick(int position, CollectItem item, TextView tv_comment) {
        Bundle bundle = new Bundle();
        // Copies the display fields into a new Atlas, so the detail screen receives the same type
        // the upload and favourite lists pass.
        Atlas atlas = new Atlas();
        atlas.createTime = item.createTime;
        atlas.title = item.title;
        atlas.id = item.id;
        atlas.content = item.content;
        atlas.user = item.user;
        // The new Atlas holds exactly one image, the item's single image.
        atlas.images.add(item.image);
        // Comment taps pass key1 0 and clickTag 0 and no defaultposition, which is how they differ
        // from the item taps below.
        bundle.putInt("key1", 0);
        bundle.putInt("clickTag", 0);
        bundle.putSerializable("key2", atlas);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }

    @Override
    public void onItemClick(int position, CollectItem item) {
        Bundle bundle = new Bundle();
        Atlas atlas = new Atlas();
        atlas.createTime = item.createTime;
        atlas.title = item.title;
        atlas.id = item.id;
        atlas.content = item.content;
        atlas.user = item.user;
        atlas.images.add(item.image);
        bundle.putInt("key1", -1);
        bundle.putSerializable("key2", atlas);
        // This is the adapter position, while atlas.images has only one entry. Example: tapping
        // row 4 passes 4 with a one-image Atlas.
        bundle.putInt("defaultposition", position);
        bundle.putInt("clickTag", 2);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }
}
