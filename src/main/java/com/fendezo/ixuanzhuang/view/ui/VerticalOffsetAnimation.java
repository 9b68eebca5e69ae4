package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class makes it possible for View to fly from one point to another. Note
 * that this animation can be applied only for one coordinate (y) and keeps
 * other coordinates (x) position same.
 * 
 */
public final class VerticalOffsetAnimation extends Animation {

	/**
	 * Attaches to specified {@link View} and returns the
	 * {@link VerticalOffsetAnimation} instance.
	 * 
	 * @param view
	 *            The view that is going to animate.
	 * @return Instance of the {@link VerticalOffsetAnimation} class.
	 */
	public static VerticalOffsetAnimation attach(View view) {
		// Reuses an instance already set on the view, so repeated calls share one animation per
		// view.
		Animation a = view.getAnimation();
		if (a instanceof VerticalOffsetAnimation)
			return (VerticalOffsetAnimation) a;
		return new VerticalOffsetAnimation(view);
	}

	/** Holds the view that is going to fly */
	private final View target;

	/*
	 * 动画偏移量
	 */
	private float offset;

	/**
	 * Private constructor
	 * 
	 * @param view
	 *            The view that is going to fly.
	 */
	private VerticalOffsetAnimation(View view) {
		// Zero duration with fillAfter keeps the final translation applied after the animation
		// ends.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		target = view;
	}

	/**
	 * 
	 * @param offsetY
	 *            distance Y
	 */
	public void setOffset(float offsetY) {
		// Only stores the value; it takes effect the next time the view's transformation is
		// computed.
		offset = offsetY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		if (target != null) {
			// Only y is shifted; x stays where it is.
			transformation.getMatrix().postTranslate(0, offset);
		}
	}
}
