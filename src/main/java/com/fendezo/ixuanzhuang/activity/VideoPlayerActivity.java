/*
 * Plays the video at the "url" extra full screen with a media controller, and closes itself when
 * playback completes. The playback position is saved under "time" and sought back to on restore,
 * so a recreated activity resumes where it was. A null or empty URL finishes the activity before
 * any layout is set.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fendezo.ixuanzhuang.R;

import java.io.File;

public class VideoPlayerActivity extends AbstractActivity {
	private String url = null;
	private VideoView videoView;

	public static void start(Context context, String videoUrl) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		intent.putExtra("url", videoUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag and the no-title feature are set before super.onCreate and
		// setContentView, because window features must be requested before content is added.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不显示状态条
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示Titlebar

		super.onCreate(savedInstanceState);

		url = this.getIntent().getStringExtra("url");
		if (url == null || url.equals("")) {
			this.finish();
			// Returning here skips the layout and player setup entirely.
			return;
		}
		setContentView(R.layout.activity_videoplay);

		videoView = (VideoView) findViewById(R.id.VideoView);

		MediaController controller = new MediaController(this);
		controller.show();
		controller.setAnchorView(videoView);
		Uri mUri = Uri.parse(url);
		videoView.setMediaController(controller);
		videoView.setVideoURI(mUri);
		videoView.start();
		// VideoCompletionListener finishes this activity once playback completes.
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void afterInit() {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Seeks to the saved position in milliseconds before the base restore runs; if the "time"
		// key is missing, getInt gives 0, the start of the video.
		int position = savedInstanceState.getInt("time");
		videoView.seekTo(position);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current position in milliseconds so that onRestoreInstanceState can seek back
		// to it.
		outState.putInt("time", videoView.getCurrentPosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public File getCacheDir() {
		return null;
	}

	@Override
	public void refreshData() {

	}
}
