/*
 * Moves endProgressDrawer's progress linearly from startingProgress to 0 as the animation runs: a
 * startingProgress of 0.8 at interpolatedTime 0.25 gives 0.6. Each step calls setProgress, which
 * also posts a redraw.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 将endProgressDrawer的进度从startingProgress过渡到0的动画
 */
class ProgressEndAnimation extends Animation {

    final SwipeRefreshLayout refreshLayout;

    ProgressEndAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        float progress = refreshLayout.startingProgress + (0 - refreshLayout.startingProgress) * interpolatedTime;
        refreshLayout.endProgressDrawer.setProgress(progress);
    }
}
