/*
 * Clears HomeFragment's bannerRunning flag while a touch is down or moving, and sets it on up or
 * any other action, such as cancel.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class HomeFragmentTouchListener implements android.view.View.OnTouchListener {
	final HomeFragment	homeFragment;

	HomeFragmentTouchListener(HomeFragment o) {
		homeFragment = o;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			homeFragment.bannerRunning = false;
			break;
		case MotionEvent.ACTION_UP:
			homeFragment.bannerRunning = true;
			break;
		default:
			homeFragment.bannerRunning = true;
			break;
		}
		// Returning false lets the touched view still handle the event itself.
		return false;
	}
}
