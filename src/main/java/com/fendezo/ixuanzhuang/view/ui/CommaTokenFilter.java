package com.fendezo.ixuanzhuang.view.ui;

import android.text.InputFilter;
import android.text.Spanned;

class CommaTokenFilter implements InputFilter {
	final TokenCompleteTextView tokenView;

	CommaTokenFilter(TokenCompleteTextView tokenView) {
		this.tokenView = tokenView;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning null keeps the typed source unchanged; returning "" drops it.
		CharSequence result = null;
		if (source.length() == 1 && source.charAt(0) == ',') {
			// A typed comma completes the current token and is swallowed.
			tokenView.performCompletion();
			result = "";
		} else if (dstart < tokenView.text.length()
				&& dend == tokenView.text.length()) {
			// Edits inside the prefix are undone by putting the original text back.
			result = tokenView.text.substring(dstart, dend);
		}
		// The second branch applies only to a replacement that ends at the end of text and begins
		// before it. Returning the replaced slice leaves that text unchanged.
		return result;
	}
}
