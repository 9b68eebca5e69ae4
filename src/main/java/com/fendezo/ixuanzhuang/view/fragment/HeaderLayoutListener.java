/*
 * Runs once after the header's layout to size the collapsible range and push the pager below the
 * header.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.support.v4.view.ViewCompat;
import android.view.ViewTreeObserver;

 class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OtherUserCenterFragment host;
	 HeaderLayoutListener(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	public void onGlobalLayout() {
		// maxHeaderOffset is the part of the header that can slide away: a 600 px header with a
		// 150 px minHeaderOffset gives 450, and the pager shifts down 450 px.
		if (host.maxHeaderOffset != host.headerView.getMeasuredHeight() - host.minHeaderOffset) {
			host.maxHeaderOffset = host.headerView.getMeasuredHeight() - host.minHeaderOffset;
			ViewCompat.setTranslationY(host.viewPager, (float) host.maxHeaderOffset);
		}
		// Removing itself makes this one-shot, so later header size changes leave maxHeaderOffset
		// as it is.
		host.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
