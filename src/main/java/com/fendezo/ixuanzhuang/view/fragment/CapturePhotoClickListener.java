/*
 * Starts saving the filtered picture when the capture button is pressed, by calling the filter
 * fragment's capturePhoto.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CapturePhotoClickListener implements View.OnClickListener {

	final ImageFilterFragment fragment;

	CapturePhotoClickListener(ImageFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.capturePhoto();
	}
}
