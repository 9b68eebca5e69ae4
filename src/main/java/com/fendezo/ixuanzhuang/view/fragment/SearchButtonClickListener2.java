package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SearchButtonClickListener2 implements View.OnClickListener {
    final SearchHomeFragment fragment;

    SearchButtonClickListener2(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the search input screen over the main activity.
        SearchInputFragment.show(fragment.getMainActivity());
    }
}
