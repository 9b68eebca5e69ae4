package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Title back button. It finishes the host without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
class BackClickListener2 implements View.OnClickListener {
    final AlbumGridFragment fragment;

    BackClickListener2(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getHostActivity().finish();
    }
}
