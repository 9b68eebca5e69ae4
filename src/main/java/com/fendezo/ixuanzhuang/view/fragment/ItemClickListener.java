package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles choosing a suggestion in the search box. Selection currently has no effect.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener{
	final SearchUserFragment fragment;
	ItemClickListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
