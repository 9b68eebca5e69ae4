/*
 * When the popup this listener is attached to closes, it hides the fragment's emoticons footer.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	
   final ImageDetailFragment fragment;
	PopupDismissListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.emoticonsFooter.setVisibility(View.GONE);
	}
}
