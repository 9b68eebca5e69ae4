package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that keeps its horizontal swipes from the list or scroll view it sits in.
 */
public class LisvViewHeadViewpager extends ViewPager {

	private float downX;
	private float downY;

	public LisvViewHeadViewpager(Context context) {
		super(context);
	}

	public LisvViewHeadViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(
					Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY));
		}
		return super.dispatchTouchEvent(event);
	}
}
