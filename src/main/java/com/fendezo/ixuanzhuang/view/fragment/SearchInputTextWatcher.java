/*
 * Text watcher for SearchInputFragment's search box that switches between two looks: empty shows
 * the hint text and hides the clear icon, while non-empty hides the hint, shows the clear icon and
 * puts clearDrawable at the right of the input. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchInputTextWatcher implements TextWatcher {
	
	final SearchInputFragment parent;
	/**
	 * Remembers the last state, so views change only when the text goes between empty and
	 * non-empty, not on every keystroke.
	 */
	private boolean isEmptyState;
	
	SearchInputTextWatcher(SearchInputFragment parent) {
		this.parent = parent;
		// Starts true to match the initially empty field.
		isEmptyState = true;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		if (TextUtils.isEmpty(s)) {
			if (!isEmptyState) {
				// The right drawable set when text was entered is not removed here; only the hint
				// and the clear icon change.
				parent.hintText.setVisibility(View.VISIBLE);
				parent.searchClearIcon.setVisibility(View.GONE);
				isEmptyState = true;
			}
		} else {
			if (isEmptyState) {
				parent.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.clearDrawable, null);
				parent.hintText.setVisibility(View.GONE);
				parent.searchClearIcon.setVisibility(View.VISIBLE);
				isEmptyState = false;
			}
		}
	}
	
}
