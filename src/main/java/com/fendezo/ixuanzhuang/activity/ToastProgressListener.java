/*
 * Shows each progress value reported by a ProgressView as a short toast, using as context whatever
 * activity the fragment is attached to at that moment.
 */
package com.fendezo.ixuanzhuang.activity;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.view.ui.ProgressView;

class ToastProgressListener implements ProgressView.ProgressListener {
	final MainTestActivity.PuzzleFragment fragment;

	ToastProgressListener(MainTestActivity.PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int progress) {
		Toast.makeText(fragment.getActivity(), new StringBuilder().append(progress).toString(), Toast.LENGTH_SHORT).show();
		
	}
}
