/*
 * Shows a titled yes/no AlertDialog on the given activity and reports only the positive choice,
 * through ConfirmCallback.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;

/**
 * A confirmation dialog; "确定" calls the callback, "取消" only closes it.
 */
class ConfirmHelper {

	static void show(MainActivity activity, final ConfirmCallback callback) {
		// Both buttons dismiss the dialog. The null listener makes cancel do nothing else, and the
		// back key also closes it without any callback.
		new AlertDialog.Builder(activity).setTitle(R.string.tip)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirm();
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	interface ConfirmCallback {
		void onConfirm();
	}
}
