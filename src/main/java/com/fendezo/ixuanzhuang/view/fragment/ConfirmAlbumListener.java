/*
 * Confirm button for AlbumListFragment; it returns the adapter's selectedPaths under
 * EXTRA_CUSTOM_IMAGES with RESULT_OK and finishes the host activity, so the caller's
 * onActivityResult receives them.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmAlbumListener implements View.OnClickListener {
    final AlbumListFragment fragment;

    ConfirmAlbumListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra(AlbumListFragment.EXTRA_CUSTOM_IMAGES, fragment.albumAdapter.selectedPaths);
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}
