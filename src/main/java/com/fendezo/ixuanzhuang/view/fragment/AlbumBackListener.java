/*
 * Click handler for AlbumListFragment's back button; it finishes the host activity without setting
 * a result.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AlbumBackListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    AlbumBackListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
