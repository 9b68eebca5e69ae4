/*
 * Closes the search dialog without searching, hiding the keyboard before dismiss while the input
 * still has its window.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SearchTextClickListener implements View.OnClickListener {
	
	final SearchInputFragment parent;
	
	SearchTextClickListener(SearchInputFragment parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.hideKeyboard();

        parent.dismiss();
    }

}
