/*
 * Runs when the copy finishes: it deletes the temporary source file and shows a new PuzzleFragment
 * in the owning activity's container, passing targetDir's absolute path as the "fileDir" argument.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Context;
import android.os.Bundle;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.task.FileCopyTask;

import java.io.File;

class ShowFragmentTask extends FileCopyTask {
	final DownloadCallback parent;
	private final File tempFile;
	private final File targetDir;

	ShowFragmentTask(DownloadCallback parent, String inputPath,
			String outputPath, Context context, boolean overwrite,
			File tempFile, File targetDir) {
		super(inputPath, outputPath, context, overwrite);
		this.parent = parent;
		this.tempFile = tempFile;
		this.targetDir = targetDir;
	}

	@Override
	protected void onCopyFinished(Long result) {
		// The superclass handling runs first; the temp file is then deleted whatever result value
		// arrived.
		super.onCopyFinished(result);

		// 删除临时文件
		tempFile.delete();

		MainTestActivity.PuzzleFragment fragment = new MainTestActivity.PuzzleFragment();
		Bundle data = new Bundle();
		data.putString("fileDir", targetDir.getAbsolutePath());
		fragment.setArguments(data);

		// Reaches the activity through the download callback that created this task, replacing
		// whatever fragment is in R.id.container.
		parent.activity.replaceFragment(fragment, R.id.container);

	}
}
