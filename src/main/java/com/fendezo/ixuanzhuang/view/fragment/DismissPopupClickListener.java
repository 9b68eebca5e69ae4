/*
 * On click, closes the fragment's emoticons popup. The isShowing check makes the click do nothing
 * when the popup is already closed.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
  	
         final ImageDetailFragment fragment; 

		DismissPopupClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
			
		}

		@Override
		public void onClick(View v) {
			if (fragment.emoticonsPopup.isShowing()) {
				fragment.emoticonsPopup.dismiss();
			}
		}
	}
