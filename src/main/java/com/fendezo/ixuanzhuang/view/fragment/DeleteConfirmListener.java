/*
 * After the user confirms, removes the pager's current image; the index is read when OK is
 * pressed, not when the delete button was tapped.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener parent;

	DeleteConfirmListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int i = this.parent.fragment.pager.getCurrentItem();
		this.parent.fragment.removeImage(i);
	}
}
