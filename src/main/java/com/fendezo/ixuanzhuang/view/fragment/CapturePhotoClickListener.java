package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Forwards capture button taps to capturePhoto, which builds a new timestamped file path each
 * time.
 */
class CapturePhotoClickListener implements View.OnClickListener {

	final ImageFilterFragment fragment;

	CapturePhotoClickListener(ImageFilterFragment paramImageFilterFragment) {
		this.fragment = paramImageFilterFragment;
	}

	@Override
	public void onClick(View paramView) {
		this.fragment.capturePhoto();
	}
}
