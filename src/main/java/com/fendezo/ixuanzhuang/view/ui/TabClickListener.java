/*
 * Switches the strip's view pager to the page index fixed for this tab when the tab is clicked.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	private final int pageIndex;

	final UserCenterPagerSlidingTabStrip strip;

	TabClickListener(UserCenterPagerSlidingTabStrip strip, int pageIndex) {
		this.strip = strip;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onClick(View v) {
		strip.viewPager.setCurrentItem(pageIndex);
	}
}
