/*
 * Confirm button for AlbumGridFragment; it sends selectedPaths in tap order under
 * EXTRA_CUSTOM_IMAGES with RESULT_OK and finishes the host activity, and with nothing selected it
 * sends an empty list.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
    final AlbumGridFragment fragment;

    ConfirmSelectionListener(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra(AlbumGridFragment.EXTRA_CUSTOM_IMAGES, fragment.selectedPaths);
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();
    }
}
