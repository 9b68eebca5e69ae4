/*
 * Reports a click as the index fixed at construction through imageView.listener.onProgress, and
 * does nothing while that listener is null.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {

	final CustomImageView imageView;

	private final int index;

	ImageItemClickListener(CustomImageView imageView, int index) {
		this.imageView = imageView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (null != imageView.listener) {
			imageView.listener.onProgress(index);
		}
	}
}
