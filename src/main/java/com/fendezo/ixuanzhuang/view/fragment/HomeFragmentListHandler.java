/*
 * Loads HomeFragment's banner list. The JSON body parses into HomeBannerItems, success fills the
 * banner and schedules a HeaderHeightUpdater, and failure is ignored.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.HomeBannerItem;
import com.hike.libary.http.JsonResponseHandler;

class HomeFragmentListHandler extends JsonResponseHandler<ArrayList<HomeBannerItem>> {
	final HomeFragment	homeFragment;

	HomeFragmentListHandler(HomeFragment o) {
		homeFragment = o;
	}

	@Override
	protected ArrayList<HomeBannerItem> parseResponse(final String content) throws Throwable {
		return parseItems(content);
	}

	@Override
	public void onFailure(int statusCode, final Header[] headers, final Throwable error, final String content,
			final ArrayList<HomeBannerItem> products) {
	}

	@Override
	public void onSuccess(int statusCode, final Header[] headers, final String content, final ArrayList<HomeBannerItem> products) {
		// A reply arriving after the activity is gone leaves the banner and header untouched.
		if (homeFragment.getMainActivity() == null) {
			return;
		}
		homeFragment.populateBanner(products);
		// The header update is posted to run on the header view after 100 ms, not inside this
		// callback.
		homeFragment.headerView.postDelayed(new HeaderHeightUpdater(this), 100L);
	}

	protected ArrayList<HomeBannerItem> parseItems(final String response) throws Throwable {
		return HomeBannerItem.parseList(response);
	}
}
