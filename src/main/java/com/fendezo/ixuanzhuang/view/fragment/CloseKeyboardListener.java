/*
 * On a click, hides the soft keyboard through the owning RegisterFragment and then dismisses that
 * fragment, doing the same two steps in the same order as CloseKeyboardDismissListener.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class CloseKeyboardListener implements View.OnClickListener {
    final RegisterFragment owner;

    CloseKeyboardListener(RegisterFragment loginhelper) {
        owner = loginhelper;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.dismiss();
    }
}
