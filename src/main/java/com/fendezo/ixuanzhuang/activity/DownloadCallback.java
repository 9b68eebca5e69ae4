/*
 * Receives a downloaded file through the base file handler and, on success, starts a copy task
 * that moves the download into place and then opens the next fragment in the owning activity.
 */
package com.fendezo.ixuanzhuang.activity;

import java.io.File;

import org.apache.http.Header;

import com.hike.libary.http.FileResponseHandler;

class DownloadCallback extends FileResponseHandler {
	final MainTestActivity activity;
	private final File inputFile;
	private final File outputFile;
	private final File cacheFile;

	DownloadCallback(MainTestActivity activity, File file, File inputFile,
			File outputFile, File cacheFile) {
		super(file);
		this.activity = activity;
		this.inputFile = inputFile;
		this.outputFile = outputFile;
		this.cacheFile = cacheFile;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File responseBody) {

		// Copies from inputFile's path to outputFile's path with the overwrite flag set to true;
		// inputFile also goes in as the temp file that the task deletes afterwards, and cacheFile
		// goes in as the directory that the fragment shows.
		new ShowFragmentTask(this, inputFile.getAbsolutePath(),
				outputFile.getAbsolutePath(), activity.context, true, inputFile,
				cacheFile).execute();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			File response) {

	}
}
