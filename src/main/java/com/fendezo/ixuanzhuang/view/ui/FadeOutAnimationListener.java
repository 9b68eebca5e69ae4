/*
 * Animation listener that, when the fade ends, sets the purchase sheet's promptView, reached
 * through the handler's popwind, to GONE so it stops taking space.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the prompt once it has faded out.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {

	final FadeOutHandler handler;

	FadeOutAnimationListener(FadeOutHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.popwind.promptView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
