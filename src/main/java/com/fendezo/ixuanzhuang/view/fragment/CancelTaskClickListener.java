package com.fendezo.ixuanzhuang.view.fragment;

import android.content.DialogInterface;

/**
 * Dialog click handler that calls cancel(true) on the crop task it was built with, whichever
 * button is pressed.
 */
class CancelTaskClickListener implements DialogInterface.OnClickListener {

    final EditProfileFragment.CropImageTask task;

    CancelTaskClickListener(EditProfileFragment.CropImageTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
    }
}
