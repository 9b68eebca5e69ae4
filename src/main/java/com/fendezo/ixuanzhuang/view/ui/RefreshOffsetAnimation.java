/*
 * Moves the refresh circle to a top interpolated from startOffset to endOffset, or to 0 when the
 * two are equal, passing the change from circleView's current top: start 0, end 100 and time 0.5
 * target 50, so a top of 30 shifts by 20.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 页面刷新当前位置Animation
 */
class RefreshOffsetAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    RefreshOffsetAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int offset = refreshLayout.startOffset != refreshLayout.endOffset ? refreshLayout.startOffset + (int) ((refreshLayout.endOffset - refreshLayout.startOffset) * interpolatedTime) : 0;
        refreshLayout.setTargetOffsetTopAndBottom(offset - refreshLayout.circleView.getTop());
    }
}
