/*
 * Finishes the player activity when playback reaches its end, so the user returns to the previous
 * screen.
 */
package com.fendezo.ixuanzhuang.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerActivity activity;

	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		activity.finish();
	}
}
