/*
 * On click, scrolls the comment list to its last row, toggles the soft keyboard, and moves focus
 * into or out of the chat input so that focus follows the keyboard.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputClickListener implements View.OnClickListener {
	  	
         final ImageDetailFragment fragment; 

		ToggleInputClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
			
		}

		@Override
		public void onClick(View v) {
			fragment.commentList.setSelection(fragment.commentList.getCount() - 1);
			InputMethodManager imm = (InputMethodManager) fragment.getMainActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown;
			// HIDE_NOT_ALWAYS skips hiding if the keyboard was forced open.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			if (fragment.chatEditText.isFocused()) {
				fragment.chatEditText.clearFocus();
			} else {
				fragment.chatEditText.requestFocus();
			}
		}
	}
