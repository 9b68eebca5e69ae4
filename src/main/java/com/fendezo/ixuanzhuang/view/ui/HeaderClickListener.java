package com.fendezo.ixuanzhuang.view.ui;

import android.view.View;

/**
 * Click listener given to the header of a TPinnedHeaderListView.
 */
class HeaderClickListener implements View.OnClickListener {

	final TPinnedHeaderListView headerList;

	HeaderClickListener(TPinnedHeaderListView headerList) {
		this.headerList = headerList;
	}

	@Override
	public void onClick(View v) {
		// Clicks on the header are consumed without any action.
	}
}
