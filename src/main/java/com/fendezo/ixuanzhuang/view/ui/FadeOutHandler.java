/*
 * On a message whose what is 1, fades promptView from fully opaque to transparent over one second
 * and attaches a FadeOutAnimationListener built from this handler; other messages only reach the
 * base Handler.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class FadeOutHandler extends Handler {

	final BuyInformationPopwind popwind;

	FadeOutHandler(BuyInformationPopwind popwind) {
		this.popwind = popwind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			AlphaAnimation appearAnimation = new AlphaAnimation(1.0f, 0.0f);
			appearAnimation.setDuration(1000);
			popwind.promptView.startAnimation(appearAnimation);
			appearAnimation
					.setAnimationListener(new FadeOutAnimationListener(
							this));
		}
		super.handleMessage(msg);
	}
}
