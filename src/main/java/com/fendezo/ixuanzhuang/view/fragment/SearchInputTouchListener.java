/*
 * Touch listener on the search input that turns a finger lift near its right edge into a search:
 * it hides the keyboard, passes the current text to startSearch with true, and consumes the event.
 * All other touches return false, so the EditText handles them normally.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchInputTouchListener implements View.OnTouchListener {

	final SearchInputFragment parent;

	SearchInputTouchListener(SearchInputFragment parent) {
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// An ACTION_UP in the rightmost 60px while text is present counts as a tap on the
			// trailing icon and starts a search.
			if ((int) event.getX() > (v.getWidth() - 60) && !TextUtils.isEmpty(parent.searchInput.getText())) {
				parent.hideKeyboard();
				String searchKeyword = parent.searchInput.getText().toString();
				parent.startSearch(searchKeyword, true);

				int result = parent.searchInput.getInputType();

				// TYPE_NULL while the event is passed on, so this touch does not reopen the
				// keyboard; the input type is restored right after.
				parent.searchInput.setInputType(InputType.TYPE_NULL);
				parent.searchInput.onTouchEvent(event);
				parent.searchInput.setInputType(result);
				return true;
			}
		}
		return false;
	}

}
