/*
 * Text watcher on SearchUserFragment.searchEdit that toggles the clear drawable. The flag starts
 * true, which assumes the box begins with no right drawable. The first non-empty text sets
 * clearDrawable and flips the flag, and emptying the box clears the compound drawables and flips
 * it back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows clearDrawable on the right of the search box while it holds text and removes it when the
 * box is empty.
 */
class SearchUserTextWatcher implements TextWatcher{
	
	final SearchUserFragment fragment;
	
	private boolean hasClearIcon;
	
	SearchUserTextWatcher(SearchUserFragment fragment){
		this.fragment = fragment;
		hasClearIcon = true;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// hasClearIcon is true while no right drawable is set. Drawables are therefore replaced
		// only when the text switches between empty and non-empty, not on every keystroke.
		if (TextUtils.isEmpty(editable)) {
			if (!hasClearIcon) {
				// 去掉右侧图标
				fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				hasClearIcon = true;
			}
		} else {
			if (hasClearIcon) {

				fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.clearDrawable, null);
				hasClearIcon = false;
			}
		}
	}
}
