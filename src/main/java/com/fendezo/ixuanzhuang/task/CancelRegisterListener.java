/*
 * Click handler for a dialog button that cancels the given UploadProfileTask, passing true to
 * cancel.
 */
package com.fendezo.ixuanzhuang.task;

import android.content.DialogInterface;

class CancelRegisterListener implements DialogInterface.OnClickListener {
	final UploadProfileTask task;

	CancelRegisterListener(UploadProfileTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.cancel(true);
	}
}
