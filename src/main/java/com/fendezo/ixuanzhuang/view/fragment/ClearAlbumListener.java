/*
 * Clear button for AlbumListFragment; it hides the static bottom bar, empties the adapter's
 * selectedPaths and redraws the list.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ClearAlbumListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    ClearAlbumListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlbumListFragment.emptyHint.setVisibility(View.GONE);
        fragment.albumAdapter.selectedPaths.clear();
        fragment.albumAdapter.notifyDataSetChanged();
    }
}
