/*
 * Click handler for a dialog button that cancels the given UploadHeadTask, passing true to cancel.
 */
package com.fendezo.ixuanzhuang.task;

import android.content.DialogInterface;

class CancelUploadListener implements DialogInterface.OnClickListener {
	final UploadHeadTask task;

	CancelUploadListener(UploadHeadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.cancel(true);
	}
}
