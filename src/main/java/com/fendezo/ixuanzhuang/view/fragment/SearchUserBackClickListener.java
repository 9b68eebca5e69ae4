/*
 * Click listener that holds SearchUserFragment only to look up its main activity each time the
 * title back arrow is pressed.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Back arrow in the title bar. Navigation is handled by MainActivity.goBack.
 */
final class SearchUserBackClickListener implements View.OnClickListener{
	final SearchUserFragment fragment;
	SearchUserBackClickListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getMainActivity().goBack();
	}
}
