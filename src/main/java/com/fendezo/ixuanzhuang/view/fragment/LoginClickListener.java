/*
 * Login button on LoginMainFragment; it first switches MainActivity to the home tab and refreshes
 * it, then stacks the first-run login screen on top.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginMainFragment fragment;

    LoginClickListener(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().selectHomeTab();
        fragment.getMainActivity().refreshHome();
        fragment.showGuideFragment();
    }
}
