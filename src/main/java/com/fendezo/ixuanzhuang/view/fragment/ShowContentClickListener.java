/*
 * Pick-dialog option handler: it starts captureFromCamera on the owning fragment, then dismisses
 * the dialog it was given.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Dialog;
import android.view.View;

class ShowContentClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final EditProfileFragment fragment;

    ShowContentClickListener(EditProfileFragment outer, Dialog finalDialog) {
        this.fragment = outer;
        this.dialog = finalDialog;
    }

    @Override
    public void onClick(View v) {
        fragment.captureFromCamera();
        dialog.dismiss();
    }
}
