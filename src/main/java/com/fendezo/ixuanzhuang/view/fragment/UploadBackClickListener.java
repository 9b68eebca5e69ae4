/*
 * Leaves the upload screen without publishing, hiding the keyboard tied to the text box before the
 * main activity goes back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.util.KeyboardUtil;

class UploadBackClickListener implements View.OnClickListener {
	
	final UploadImgFragment parent;
	
	UploadBackClickListener(UploadImgFragment parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
        KeyboardUtil.hideSoftInput(parent.getMainActivity(), parent.contentEdit);
        parent.getMainActivity().goBack();
	}
    
}
