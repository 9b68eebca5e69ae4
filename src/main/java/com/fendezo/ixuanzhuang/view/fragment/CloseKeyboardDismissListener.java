/*
 * On a click, hides the soft keyboard through the owning RegisterFragment and then dismisses that
 * fragment, keyboard first while the fragment is still showing.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CloseKeyboardDismissListener implements View.OnClickListener {
    final RegisterFragment owner;

    CloseKeyboardDismissListener(RegisterFragment loginhelper) {
        owner = loginhelper;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.dismiss();
    }
}
