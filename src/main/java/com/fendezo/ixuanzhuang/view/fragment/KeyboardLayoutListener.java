/*
 * Detects the soft keyboard on each global layout by measuring how far the visible frame's bottom
 * sits above the root view's height. The gap is tracked in fragment.count. A shrinking gap closes
 * the emoticons popup, and a large gap sets isLoaded and the emoticons height.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   private final View rootView; 
   final ImageDetailFragment  fragment;
    KeyboardLayoutListener(ImageDetailFragment fragment, View rootView) {
    	this.fragment = fragment;
    	
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int screenHeight = rootView.getRootView().getHeight();
		int heightDifference = screenHeight - r.bottom;

		// A drop of more than 50 px from the previous gap dismisses the popup, for example 800 to
		// 0 when the keyboard closes.
		if (fragment.count - heightDifference > 50) {

			fragment.emoticonsPopup.dismiss();
		}
		fragment.count = heightDifference;

		// A gap over 100 px is taken as the keyboard being open, and its height is reused for the
		// emoticons panel.
		if (heightDifference > 100) {

			fragment.isLoaded = true;
			fragment.setEmoticonsHeight(heightDifference);
		} else {

			fragment.isLoaded = false;
		}

	}
}
