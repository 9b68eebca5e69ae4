/*
 * Forwards each click to RegisterFragment.doRegister(); it keeps only a reference to that
 * fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
    final RegisterFragment owner;

    RegisterButtonListener(RegisterFragment loginhelper) {
        owner = loginhelper;
    }

    @Override
    public void onClick(View v) {
        owner.doRegister();
    }
}
