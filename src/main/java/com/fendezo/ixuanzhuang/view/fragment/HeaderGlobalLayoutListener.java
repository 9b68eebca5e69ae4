/*
 * Global layout callback that moves UserCenterFragment's viewPager down by the header height less
 * the title bar height, and stores that offset in the fragment's headerHeight.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.support.v4.view.ViewCompat;
import android.view.ViewTreeObserver;

/**
 * Keeps viewPager positioned below the visible part of the header.
 */
class HeaderGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final UserCenterFragment fragment;

  HeaderGlobalLayoutListener(UserCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // Target offset is the header's measured height minus titleBarHeight, e.g. 600 - 120 = 480. It
    // is applied only when it changes. A header not yet measured reads 0.
    if (this.fragment.headerHeight != this.fragment.headerView.getMeasuredHeight() - this.fragment.titleBarHeight) {
      this.fragment.headerHeight = (this.fragment.headerView.getMeasuredHeight() - this.fragment.titleBarHeight);
      // Translation changes only where the view is drawn, not its layout, so viewPager keeps its
      // measured bounds while it appears below the header.
      ViewCompat.setTranslationY(this.fragment.viewPager, this.fragment.headerHeight);
    }
  }
}
