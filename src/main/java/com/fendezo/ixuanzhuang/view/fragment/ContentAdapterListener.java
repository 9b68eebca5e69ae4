/*
 * Adapter callback for an UploadAdapter list inside ImageDetailFragment. Item and comment taps
 * open another ImageDetailFragment through showFragment, with a Bundle carrying the tapped Atlas,
 * and image loads are handed to the fragment's loadImageInto.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class ContentAdapterListener implements UploadAdapter.ItemActionCallback {
	final ImageDetailFragment	contentFragment;

	ContentAdapterListener(ImageDetailFragment o) {
		contentFragment = o;
	}

	@Override
	public void onItemClick(int i, final Atlas entry) {
		// An item tap sends key1 -1, clickTag 2 and the tapped position as defaultposition.
		// onCommentClick instead sends 0 for both key1 and clickTag, and sends no position.
		Bundle bundle = new Bundle();
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", entry);
		bundle.putInt("defaultposition", i);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.showFragment(contentFragment.getMainActivity(), bundle);
		
	}

	@Override
	public void onLoadImage(ImageBean imageBean, RecyclingImageView imageView) {
		contentFragment.loadImageInto(imageView, imageBean);
		
	}

	@Override
	public void onCommentClick(int i, Atlas entry, TextView textView) {
		Bundle bundle = new Bundle();
		bundle.putInt("key1", 0);
		bundle.putInt("clickTag", 0);
		bundle.putSerializable("key2", entry);
		ImageDetailFragment.showFragment(contentFragment.getMainActivity(), bundle);
	}

	@Override
	public void onLikeClick(int i, Atlas entry, TextView textView) {
		
	}
}
