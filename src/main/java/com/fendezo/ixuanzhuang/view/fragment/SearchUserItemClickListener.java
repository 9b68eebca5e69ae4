/*
 * Item click listener built with a SearchUserFragment; that field is set in the constructor and
 * never read, because onItemClick has an empty body.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles choosing a suggestion in the search box. Selection currently has no effect.
 */
final class SearchUserItemClickListener implements AdapterView.OnItemClickListener{
	final SearchUserFragment fragment;
	SearchUserItemClickListener(SearchUserFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
