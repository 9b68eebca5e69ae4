/*
 * When the animation ends, clears currentOffset and sets mode to DISABLED, returning the layout to
 * its idle state.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Animation;

/**
 * 初始化页面状态
 */
class StateResetListener extends SwipeRefreshLayout.SimpleAnimationListener {

    final SwipeRefreshLayout refreshLayout;

    StateResetListener(SwipeRefreshLayout refreshLayout) {
        // This qualified super call is required because SimpleAnimationListener is an inner class
        // of SwipeRefreshLayout.
        refreshLayout.super();
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshLayout.currentOffset = 0;
        refreshLayout.mode = SwipeRefreshLayout.Mode.DISABLED;
    }
}
