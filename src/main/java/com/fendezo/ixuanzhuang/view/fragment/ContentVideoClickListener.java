/*
 * Starts VideoPlayerActivity with the videoUrl of the fragment's current Atlas, read at click
 * time, so atlas must be set before any click.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.activity.VideoPlayerActivity;

class ContentVideoClickListener implements android.view.View.OnClickListener {
	final ImageDetailFragment	contentFragment;

	ContentVideoClickListener(ImageDetailFragment o) {
		contentFragment = o;
	}

	@Override
	public void onClick(final View view) {
		VideoPlayerActivity.start(contentFragment.getMainActivity(), contentFragment.atlas.videoUrl);
	}
}
