/*
 * Reports each visible stretch of a subclass to MobclickAgent as a page, opened in onResume and
 * closed in onPause.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.base.HikeFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * A base fragment class that adds support for Analytics.
 */
public abstract class AnalyticsFragment extends HikeFragment<AbstractFragmentActivity> {

	@Override
	public void onResume() {
		super.onResume();

		// The page name is the runtime subclass's simple name, the same string onPause passes to
		// onPageEnd.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public boolean isTrackingEnabled() {
		return true;
	}

}
