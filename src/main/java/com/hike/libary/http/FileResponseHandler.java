/*
 * Streams the response body into the File given at construction on the client's worker thread,
 * then hands that same File to onSuccess or onFailure on the main thread.
 */
package com.hike.libary.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * Handler that saves the response body into a file.
 */
public class FileResponseHandler extends ResponseHandler {

	private final File file;

	public FileResponseHandler(File file) {
		this.file = file;
	}

	@Override
	Object readResponse(InputStream in) throws IOException {
		// With no body the file is left as it was and is still returned.
		if (in == null) {
			return file;
		}
		File dir = file.getParentFile();
		if (dir != null) {
			// Missing parent directories are created before the file is opened.
			dir.mkdirs();
		}
		// FileOutputStream replaces any existing content. Error bodies are written here too,
		// because ApiClient reads error streams through this method.
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	@Override
	void onResponse(int statusCode, Header[] headers, Object body, Throwable error) {
		if (error == null) {
			onSuccess(statusCode, headers, file);
		} else {
			onFailure(statusCode, headers, error, file);
		}
	}

	public void onSuccess(int statusCode, Header[] headers, File file) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
	}
}
