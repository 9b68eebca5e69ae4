package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above the home, discover and message pagers.
 */
public class HomePagerSlidingTabStrip extends UserCenterPagerSlidingTabStrip {

	public HomePagerSlidingTabStrip(Context context) {
		super(context);
	}

	public HomePagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
