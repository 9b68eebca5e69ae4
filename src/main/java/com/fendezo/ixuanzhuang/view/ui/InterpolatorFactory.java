package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The ease-in-out curve of the refresh progress circles.
 */
final class InterpolatorFactory {

	private InterpolatorFactory() {
	}

	static Interpolator create() {
		return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
	}
}
