/*
 * ItemAdapter callback for HomeShowFragment's list. Item and comment taps open ImageDetailFragment
 * with the tapped Atlas, and image requests are forwarded to displayOrDefer.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.order.ui.ItemAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

class HomeShowFragmentItemListener implements ItemAdapter.Callback {
	final HomeShowFragment	homeShowFragment;

	HomeShowFragmentItemListener(HomeShowFragment o) {
		homeShowFragment = o;
	}

	@Override
	public void onItemClick(final int position, final Atlas entry) {
		// An item tap sends key1 -1 and clickTag 2, plus the list position as defaultposition.
		Bundle bundle = new Bundle();
		bundle.putInt("key1", -1);
		bundle.putSerializable("key2", entry);
		bundle.putInt("defaultposition", position);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.showFragment(homeShowFragment.getMainActivity(), bundle);
	}

	@Override
	public void onLoadImage(final ImageBean imageBean, final RecyclingImageView imageView) {
		// Any choice between showing the image now or later is made inside HomeShowFragment.
		homeShowFragment.displayOrDefer(imageView, imageBean);
	}

	@Override
	public void onCommentClick(int i, final Atlas entry, final TextView tv) {
		// A comment tap sends key1 0 and clickTag 0 with the Atlas, and no defaultposition.
		Bundle bundle = new Bundle();
		bundle.putInt("key1", 0);
		bundle.putInt("clickTag", 0);
		bundle.putSerializable("key2", entry);
		ImageDetailFragment.showFragment(homeShowFragment.getMainActivity(), bundle);
	}

	@Override
	public void onFavoriteClick(int i, final Atlas entry, final TextView tv) {
		
	}
	
	
}
