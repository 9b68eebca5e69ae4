/*
 * Lets one listener follow the list scrolling of several tab pages.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.widget.AbsListView;

/**
 * Scroll callback of a tab page: the list scroll with the page's index, and the scroll state (no
 * caller; a no-op unless a page overrides it).
 */
public interface TabScrollListener {

	/**
	 * pageIndex is added to the usual AbsListView scroll arguments so a listener can tell pages
	 * apart.
	 */
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pageIndex);

	default void onScrollStateChanged(int scrollState) {
	}
}
