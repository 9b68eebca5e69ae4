/*
 * Back button of the login screen: asks the main activity to go back, without hiding the keyboard
 * first.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginBackClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().goBack();
    }
}
