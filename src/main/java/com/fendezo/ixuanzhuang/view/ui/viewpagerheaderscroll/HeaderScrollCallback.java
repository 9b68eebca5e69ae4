/*
 * Lets a page register with its host under its index as it attaches, and unregister with the same
 * index as it detaches.
 */
package com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll;

/**
 * The host of the pages: it keeps each page by its index while the page is attached.
 */
public interface HeaderScrollCallback {

	void onFragmentAttached(PageScrollListener fragment, int index);

	void onFragmentDetached(PageScrollListener fragment, int index);
}
