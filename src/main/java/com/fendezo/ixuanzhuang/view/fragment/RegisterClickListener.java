package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

/**
 * Opens registration. After a successful registration, RegisterCallback switches MainActivity to the
 * home tab and refreshes it.
 */
class RegisterClickListener implements View.OnClickListener {
    final LoginMainFragment fragment;

    RegisterClickListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RegisterFragment.show4(fragment.getMainActivity(), new RegisterCallback(this));
    }
}
