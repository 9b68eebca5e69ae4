/*
 * Reads the zip at inputPath on a background thread, entry by entry, and writes each file under
 * outputPath. It then hands the total byte count, or -1 after any I/O error, to onCopyFinished on
 * the main thread. Subclasses override onCopyFinished to react; the default does nothing.
 */
package com.fendezo.ixuanzhuang.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the zip file at inputPath into the folder outputPath. The result is the number of bytes
 * written, or -1 on an error.
 */
public class FileCopyTask extends AsyncTask<Void, Void, Long> {

	private final String inputPath;
	private final String outputPath;
	private final boolean overwrite;

	public FileCopyTask(String inputPath, String outputPath, Context context, boolean overwrite) {
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		this.overwrite = overwrite;
	}

	@Override
	protected Long doInBackground(Void... params) {
		long total = 0;
		File outputDir = new File(outputPath);
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new FileInputStream(inputPath));
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(outputDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// With overwrite false, an existing file is kept and its bytes are not added to
				// total.
				if (file.exists() && !overwrite) {
					continue;
				}
				// An entry may name a file in folders that had no directory entry of their own, so
				// the parents are created first.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int count;
					// read on a ZipInputStream returns -1 at the end of the current entry, not of
					// the archive, so this loop copies exactly one file.
					while ((count = zis.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						total += count;
					}
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Files written before the error stay on disk; only the result -1 reports the failure.
			return -1L;
		} finally {
			close(zis);
		}
		return total;
	}

	@Override
	protected void onPostExecute(Long result) {
		onCopyFinished(result);
	}

	protected void onCopyFinished(Long result) {
	}

	/**
	 * Close errors are swallowed so the finally block cannot replace the value already being
	 * returned.
	 */
	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
