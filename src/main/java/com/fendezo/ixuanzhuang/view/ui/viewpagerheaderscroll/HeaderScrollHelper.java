/*
 * Answers whether a touch belongs to a page's own view, judging only by that view's scroll
 * position.
 */
package com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells whether a page's scrollable view takes a downward drag itself, which it does while it is
 * not scrolled to its top.
 */
public class HeaderScrollHelper {

	public boolean handleTouch(MotionEvent event, View view) {
		// canScrollVertically(-1) is true while content is hidden above, i.e. not at its top; a
		// null view gives false, which leaves the drag to the header.
		return view != null && view.canScrollVertically(-1);
	}
}
