/*
 * Declares the single question the header host asks of a page, with a default answer, so that
 * pages without a scrollable view need not implement it.
 */
package com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll;

import android.view.MotionEvent;

/**
 * A page under a scrolling header. The host asks it whether its own scrollable view takes the drag.
 */
public interface PageScrollListener {

	/**
	 * True while the page's view can still scroll up, so a downward drag stays with the page.
	 * Pages without a scrollable view leave every drag to the header.
	 */
	default boolean handleTouchEvent(MotionEvent event) {
		return false;
	}
}
