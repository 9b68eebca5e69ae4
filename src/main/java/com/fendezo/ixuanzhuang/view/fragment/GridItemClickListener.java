/*
 * Item click listener for the upload grid of UploadGridFragment, which registers it in
 * bindListeners and passes itself as the fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	
    final UploadGridFragment fragment;
    GridItemClickListener(UploadGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		
	}
}
