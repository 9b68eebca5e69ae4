/*
 * Forwards a tap on the camera option to the dialog's pick listener, if one is set, then closes
 * the dialog.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CameraClickListener implements View.OnClickListener{

	final SelectPicDialogFragment fragment;
	
	CameraClickListener(SelectPicDialogFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.pickListener != null){
			fragment.pickListener.onCameraClick();
		}
		fragment.dismiss();
	}
}
