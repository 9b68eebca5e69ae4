/*
 * Item click listener built around a SearchInputFragment reference that none of its code reads,
 * because its single method has an empty body.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchInputItemClickListener implements AdapterView.OnItemClickListener {

    final SearchInputFragment fragment;

    SearchInputItemClickListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Suggestion taps are received but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
