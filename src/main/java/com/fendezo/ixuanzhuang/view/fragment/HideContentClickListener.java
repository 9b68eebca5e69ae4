/*
 * Pick-dialog option handler: it starts pickFromAlbum on the owning fragment, then dismisses the
 * dialog it was given.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Dialog;
import android.view.View;

class HideContentClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final EditProfileFragment fragment;

    HideContentClickListener(EditProfileFragment outer, Dialog finalDialog) {
        this.fragment = outer;
        this.dialog = finalDialog;
    }

    @Override
    public void onClick(View v) {
        fragment.pickFromAlbum();
        dialog.dismiss();
    }
}
