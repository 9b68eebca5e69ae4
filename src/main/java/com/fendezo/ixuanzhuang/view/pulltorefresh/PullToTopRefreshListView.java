/*
 * Uses a LoadMoreListView as the pulled child; a pull is allowed once the list cannot scroll any
 * further up.
 */
package com.fendezo.ixuanzhuang.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.fendezo.ixuanzhuang.view.ui.LoadMoreListView;

/**
 * A load-more list that also refreshes when pulled down from its top.
 */
public class PullToTopRefreshListView extends PullToRefreshBase<LoadMoreListView> {

	public PullToTopRefreshListView(Context context) {
		super(context);
	}

	public PullToTopRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LoadMoreListView createRefreshableView(Context context) {
		return new LoadMoreListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		// canScrollList(-1) asks about upward scrolling; an empty or fully visible list also
		// counts as at the top.
		return !getRefreshableView().canScrollList(-1);
	}
}
