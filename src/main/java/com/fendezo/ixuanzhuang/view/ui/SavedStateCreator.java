/*
 * Rebuilds TokenCompleteTextView.SavedState from a Parcel through its Parcel constructor, and
 * makes SavedState arrays of the requested size filled with null.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<TokenCompleteTextView.SavedState> {

	@Override
	public TokenCompleteTextView.SavedState createFromParcel(Parcel in) {
		return new TokenCompleteTextView.SavedState(in);
	}

	@Override
	public TokenCompleteTextView.SavedState[] newArray(int size) {
		return new TokenCompleteTextView.SavedState[size];
	}
}
