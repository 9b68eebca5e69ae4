/*
 * Sets a comma tokenizer and a CommaTokenFilter, which is given this view, on a
 * MultiAutoCompleteTextView. It carries the whole text through saved state: onSaveInstanceState
 * copies the text into a SavedState, and onRestoreInstanceState puts it back after the superclass
 * restores its own part.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * A text view of comma-separated tokens after a fixed prefix: typing a comma completes the current
 * token, and the prefix cannot be edited. Its text survives a configuration change.
 */
public class TokenCompleteTextView extends MultiAutoCompleteTextView {

	/** The fixed prefix before the tokens. */
	String text = "";

	public TokenCompleteTextView(Context context) {
		this(context, null);
	}

	public TokenCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTokenizer(new CommaTokenizer());
		setFilters(new InputFilter[] { new CommaTokenFilter(this) });
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.text = getText().toString();
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state this class did not create goes straight to the superclass, and the text is left
		// as it is.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// The text is set after the superclass restores, so the saved string is what ends up
		// shown.
		setText(saved.text);
	}

	static class SavedState extends BaseSavedState {
		/**
		 * CREATOR rebuilds the state from a parcel through the Parcel constructor.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		String text;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Read after the super state, in the same order writeToParcel writes it; reordering
			// either side would mix up the fields.
			text = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(text);
		}
	}
}
