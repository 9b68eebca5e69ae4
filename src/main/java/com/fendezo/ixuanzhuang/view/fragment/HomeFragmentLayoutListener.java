/*
 * One-shot layout listener that sets HomeFragment's header scroll range to the header height minus
 * headerMinHeight, shifts the pager down by that range, then removes itself.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.ViewTreeObserver;

class HomeFragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HomeFragment	homeFragment;

	HomeFragmentLayoutListener(HomeFragment o) {
		homeFragment = o;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// For example, a 300 px header with a 100 px minimum gives a range of 200 and a 200 px
		// translation; an unchanged range moves nothing.
		if (homeFragment.headerScrollRange != homeFragment.headerView.getHeight()
				- homeFragment.headerMinHeight) {
			homeFragment.headerScrollRange = homeFragment.headerView.getHeight()
					- homeFragment.headerMinHeight;
			android.support.v4.view.ViewCompat.setTranslationY(homeFragment.pager, homeFragment.headerScrollRange);
		}

		homeFragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
