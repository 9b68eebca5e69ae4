/*
 * Closes the pick-picture dialog on any tap; the dialog attaches it to its root layout.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final SelectPicDialogFragment fragment;
	
	DismissClickListener(SelectPicDialogFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
