package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * On every tap it hides the keyboard first, then calls a() on the fragment.
 */
class CloseKeyboardListener implements View.OnClickListener {
    final LoginHelper owner;

    CloseKeyboardListener(LoginHelper loginhelper) {
        owner = loginhelper;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.dismiss();
    }
}
