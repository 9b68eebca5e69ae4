/*
 * Click listener for SearchHomeFragment that only shows SearchInputFragment; the fragment
 * reference serves just to reach its main activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class OpenSearchInputClickListener implements View.OnClickListener {
    final SearchHomeFragment fragment;

    OpenSearchInputClickListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the search input screen over the main activity.
        SearchInputFragment.show(fragment.getMainActivity());
    }
}
