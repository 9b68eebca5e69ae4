/*
 * Cancels a SaveImageTask when the back key reaches its progress dialog. It returns false, so the
 * key event is left unconsumed for the dialog's own handling.
 */
package com.fendezo.ixuanzhuang.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelOnKeyListener implements DialogInterface.OnKeyListener {
	final SaveImageTask	task;

	CancelOnKeyListener(SaveImageTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.task.cancel(true);
		}
		return false;
	}
}
