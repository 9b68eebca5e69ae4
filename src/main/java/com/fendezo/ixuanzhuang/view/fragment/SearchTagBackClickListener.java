/*
 * Sends the user back from a tag or search results screen by calling the main activity's goBack.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SearchTagBackClickListener implements View.OnClickListener {

    final SearchTagFragment parent;

    SearchTagBackClickListener(SearchTagFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainActivity().goBack();
    }


}
