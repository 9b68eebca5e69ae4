/*
 * Starts a keyword search from the search dialog; input that is empty after trimming only shows a
 * toast.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.Toast;

class SearchButtonClickListener implements View.OnClickListener {

	final SearchInputFragment fragment;

	SearchButtonClickListener(SearchInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        if(!fragment.searchInput.getText().toString().trim().equals("")) {
            // The untrimmed text is passed, so a keyword like " sofa " keeps its spaces.
            fragment.startSearch(fragment.searchInput.getText().toString(), true);
            fragment.hideKeyboard();
            fragment.dismiss();
        }else
            Toast.makeText(fragment.context,"请输入关键字哦！",Toast.LENGTH_SHORT).show();
	}

}
