/*
 * Handles FavAdapter actions for UserFavFragment. Image loads go through the fragment's showImage,
 * and an item tap opens ImageDetailFragment with the tapped Atlas and its list position.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;

import com.fendezo.ixuanzhuang.data.adapter.FavAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class OtherUserFavItemListener implements FavAdapter.OnItemActionListener {
    final UserFavFragment fragment;

    OtherUserFavItemListener(UserFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadImage(ImageBean bean, RecyclingImageView imageView) {
        fragment.showImage(imageView, bean);
    }

    @Override
    public void onItemClick(int position, Atlas atlas) {
        // Uses the same keys and values as item taps in the collect and upload listeners: key1 -1,
        // key2 for the Atlas, clickTag 2, and the adapter position as defaultposition.
        Bundle bundle = new Bundle();
        bundle.putInt("key1", -1);
        bundle.putSerializable("key2", atlas);
        bundle.putInt("defaultposition", position);
        bundle.putInt("clickTag", 2);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }
}
