/*
 * Back button handler for AlbumGridFragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Title back button. It finishes the host without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
class AlbumGridBackClickListener implements View.OnClickListener {
    /**
     * The fragment whose host activity is finished.
     */
    final AlbumGridFragment fragment;

    AlbumGridBackClickListener(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().finish();
    }
}
