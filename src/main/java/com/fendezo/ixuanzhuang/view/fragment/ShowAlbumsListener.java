/*
 * Click listener that moves the picker from the photo grid to the album list through the host
 * activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

/**
 * The grid's "相册" title button. It swaps the picker to the album-by-album list.
 */
class ShowAlbumsListener implements View.OnClickListener {
    final AlbumGridFragment fragment;

    ShowAlbumsListener(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh AlbumListFragment is made on each click and put into the multiple_main
        // container, replacing whatever it held.
        fragment.getHostActivity().replaceFragment(new AlbumListFragment(), R.id.multiple_main);
    }
}
