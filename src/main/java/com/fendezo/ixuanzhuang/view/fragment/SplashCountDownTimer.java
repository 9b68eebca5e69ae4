/*
 * Countdown that does nothing on each tick and calls the splash fragment's navigateToMain when it
 * runs out.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.CountDownTimer;

class SplashCountDownTimer extends CountDownTimer {
	
	final SplashFragment fragment;
	
	SplashCountDownTimer(SplashFragment fragment, long mills, long interval) {
		super(mills, interval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		fragment.navigateToMain();
	}
}
