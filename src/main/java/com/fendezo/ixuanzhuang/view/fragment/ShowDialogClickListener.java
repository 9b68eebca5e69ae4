/*
 * Click handler that builds a new pick dialog through createPickDialog on every click and shows
 * it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    ShowDialogClickListener(EditProfileFragment outer) {
        this.fragment = outer;
    }

    public void onClick(View v) {
        fragment.createPickDialog().show();
    }

}
