/*
 * Moves the image pager back one page with animation. defaultPosition tracks the current page, and
 * at 0 nothing happens, so it never goes below 0.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
	 final ImageDetailFragment fragment;
     PreviousPageClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		   public void onClick(View v) {

		     if (fragment.defaultPosition != 0) {
		    	fragment. defaultPosition--;
		    	fragment.imagePager.setCurrentItem(fragment.defaultPosition, true);

		     } 
		   }
		  }
