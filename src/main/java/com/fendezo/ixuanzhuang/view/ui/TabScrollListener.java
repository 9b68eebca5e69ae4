package com.fendezo.ixuanzhuang.view.ui;

import android.widget.AbsListView;

/**
 * Scroll callback of a tab page: the list scroll with the page's index, and the page hook that the
 * pages spell in several ways (no caller; each is a no-op unless a page overrides it).
 */
public interface TabScrollListener {

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pageIndex);

	default void onPageChanged(int index) {
	}

	default void onPageSelected(int position) {
	}

	default void onScrollStateChanged(int scrollState) {
	}

	default void onItemSelected(int position) {
	}

	default void onModeChanged(int mode) {
	}

	default void onOrientationChanged(int orientation) {
	}

	default void onStateChanged(int state) {
	}

	default void onPageHidden(int index) {
	}
}
