/*
 * Clear button for AlbumGridFragment; it empties both selection lists, has the adapter clear its
 * own selection state, hides the bottom bar and redraws the grid.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ClearSelectionListener implements View.OnClickListener {
    final AlbumGridFragment fragment;

    ClearSelectionListener(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedPaths.clear();
        fragment.selectedPositions.clear();
        fragment.imageAdapter.clearSelection();
        fragment.selectedLayout.setVisibility(View.GONE);
        fragment.imageAdapter.notifyDataSetChanged();
    }
}
