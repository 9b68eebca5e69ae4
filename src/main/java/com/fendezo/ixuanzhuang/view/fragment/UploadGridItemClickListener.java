package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.fendezo.ixuanzhuang.R;

class UploadGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final UploadImgFragment parent;
	
	UploadGridItemClickListener(UploadImgFragment parent) {
		this.parent = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> view, View convertView, int position, long id) {
	    // Only the cell after the last image (position == size) opens the picker, and only while
	    // not full. Taps on images open them full-screen.
	    if (position == parent.selectedImages.size()) {
            if (!UploadImgFragment.adapter.isFull()) {
                parent.openImagePicker();
            }
        } else {
            ImagePagerFragment pagerFragment = new ImagePagerFragment();
            pagerFragment.uploadFragment = parent;
            pagerFragment.position = position;
            parent.getMainActivity().addFragment(pagerFragment, R.id.main_root);
        }
	}
	
}
