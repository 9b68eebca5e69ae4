package com.fendezo.ixuanzhuang.view.ui;

import android.view.animation.Animation;

/**
 * Once the prompt has slid in, it is faded out after two seconds.
 */
class SlideAnimationListener implements Animation.AnimationListener {

	final SubmitOrderClickListener listener;

	SlideAnimationListener(SubmitOrderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listener.parent.popwind.fadeOutHandler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
