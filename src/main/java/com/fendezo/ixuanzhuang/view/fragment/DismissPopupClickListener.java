package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Closes the emoticons popup on click, but only if it is showing.
 */
class DismissPopupClickListener implements View.OnClickListener {
  	
         final ImageDetailFragment fragment; 

		DismissPopupClickListener(ImageDetailFragment arg1) {
			fragment = arg1;
			
		}

		@Override
		public void onClick(View arg0) {
			if (fragment.emoticonsPopup.isShowing()) {
				fragment.emoticonsPopup.dismiss();
			}
		}
	}
