/*
 * Copies the content behind a Uri into temp.jpg in the app's temp directory on a background
 * thread, while a spinner dialog covers the screen. onPreExecute shows the dialog, doInBackground
 * copies the bytes, and onPostExecute or onCancelled dismisses the dialog. The boolean result is
 * true only when the copy finished without an IOException.
 */
package com.fendezo.ixuanzhuang.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.task.BaseAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageTask extends BaseAsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final Uri uri;
	private ProgressDialog progressDialog;

	public SaveImageTask(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setMessage(this.context.getString(R.string.loading_desc));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Touch and normal cancel are both off, so the back key cannot dismiss the dialog
		// directly. CancelOnKeyListener cancels the task instead, and onCancelled then closes the
		// dialog.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new CancelOnKeyListener(this));
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			saveUriToFile(this.uri);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
	}

	@Override
	protected void onCancelled(Boolean result) {
		super.onCancelled(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void saveUriToFile(Uri uri) throws IOException {
		// The target name is fixed, so each save overwrites the image written by the previous one.
		String filePath = String.format("%s%s%s", FileUtils.getTempDir().getAbsolutePath(), File.separator, "temp.jpg");
		// The input stream opens before the try, so if opening throws there is nothing to close
		// yet.
		InputStream is = this.context.getContentResolver().openInputStream(uri);
		OutputStream os = null;
		try {
			File file = new File(filePath);
			os = new FileOutputStream(file);

			byte[] theIMGData = new byte[1024];
			int length = -1;
			// Copies in chunks of up to 1024 bytes; read returns -1 at end of stream, and the loop
			// also stops on a count of 0.
			while ((length = is.read(theIMGData)) > 0) {
				os.write(theIMGData, 0, length);
			}
		} finally {
			if (os != null) {
				os.close();
			}
			is.close();
		}
	}
}
