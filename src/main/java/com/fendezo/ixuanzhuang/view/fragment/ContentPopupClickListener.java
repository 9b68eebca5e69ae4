/*
 * Toggles the emoticons popup. An open popup is dismissed; a closed one is sized to keyboardHeight
 * and shown at the bottom of listParent.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.Gravity;
import android.view.View;

class ContentPopupClickListener implements View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentPopupClickListener(ImageDetailFragment f) {
		contentFragment = f;
	}

	@Override
	public void onClick(final View view) {
		if (contentFragment.emoticonsPopup.isShowing()) {
			contentFragment.emoticonsPopup.dismiss();
		} else {
			contentFragment.emoticonsPopup.setHeight(contentFragment.keyboardHeight);
			// The footer is visible only while isLoaded is false, and it is reset on every
			// opening.
			if (contentFragment.isLoaded) {
				contentFragment.emoticonsFooter.setVisibility(View.GONE);
			} else {
				contentFragment.emoticonsFooter.setVisibility(View.VISIBLE);
			}
			contentFragment.emoticonsPopup.showAtLocation(contentFragment.listParent, Gravity.BOTTOM, 0,
					0);
		}
	}
}
