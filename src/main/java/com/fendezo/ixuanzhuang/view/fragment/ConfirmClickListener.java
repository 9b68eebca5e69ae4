package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Goes back first, then tells the back listener if one is set.
 */
class ConfirmClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    ConfirmClickListener(EditProfileFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().goBack();
        if (fragment.backListener != null) {
            fragment.backListener.onBack();
        }
    }
}
