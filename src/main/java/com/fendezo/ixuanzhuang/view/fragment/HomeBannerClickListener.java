/*
 * Click handler for one banner page of HomeFragment's ImagePagerAdapter. It opens that
 * HomeBannerItem's linkUrl in MyWebViewActivity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.activity.MyWebViewActivity;
import com.fendezo.ixuanzhuang.data.bean.HomeBannerItem;

class HomeBannerClickListener implements android.view.View.OnClickListener {
	final HomeFragment.ImagePagerAdapter	holder;
	private final HomeBannerItem		item;

	HomeBannerClickListener(HomeFragment.ImagePagerAdapter holder, HomeBannerItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(final View view) {
		// The activity is looked up through the adapter's homeFragment when the click happens.
		MyWebViewActivity.start(holder.homeFragment.getMainActivity(), item.linkUrl);
	}
}
