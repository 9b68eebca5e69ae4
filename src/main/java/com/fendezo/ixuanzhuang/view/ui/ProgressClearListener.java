/*
 * Sets spinnerOffset back to 0 when the animation ends.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Animation;

/**
 * 动画结束时重置spinnerOffset
 */
class ProgressClearListener extends SwipeRefreshLayout.SimpleAnimationListener {

    final SwipeRefreshLayout refreshLayout;

    ProgressClearListener(SwipeRefreshLayout refreshLayout) {
        // SimpleAnimationListener is an inner class of SwipeRefreshLayout, so its constructor
        // needs this qualified super call on an enclosing instance.
        refreshLayout.super();
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshLayout.spinnerOffset = 0;
    }
}
