/*
 * Asks for confirmation before removing the image currently shown in the pager. OK hands off to
 * DeleteConfirmListener, while Cancel has no listener and just closes the dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class DeleteClickListener implements View.OnClickListener {

	final ImagePagerFragment fragment;

	DeleteClickListener(ImagePagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(fragment.getHostActivity())
				.setTitle(R.string.tip).setMessage(R.string.del_commit)
				.setPositiveButton(R.string.ok, new DeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel, null).create().show();
	}
}
