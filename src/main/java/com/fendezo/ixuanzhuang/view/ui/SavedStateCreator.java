package com.fendezo.ixuanzhuang.view.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TokenCompleteTextView.SavedState from a Parcel and creates arrays of that type for the
 * parcel framework.
 */
class SavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createSavedState(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}

	public TokenCompleteTextView.SavedState createSavedState(Parcel in) {
		return new TokenCompleteTextView.SavedState(in);
	}

	public TokenCompleteTextView.SavedState[] newSavedStateArray(int size) {
		return new TokenCompleteTextView.SavedState[size];
	}
}
