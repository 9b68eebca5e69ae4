/*
 * Back button handler for FavUserListFragment that calls goBack on the host MainActivity, so it
 * expects the fragment to still be attached.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class OtherUserFavBackClickListener implements View.OnClickListener {
    final FavUserListFragment fragment;

    OtherUserFavBackClickListener(FavUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().goBack();
    }
}
