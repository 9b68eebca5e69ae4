package com.fendezo.ixuanzhuang.view.fragment;

/**
 * Login callback for showGuideFragment. onLoggedIn does nothing, so a login here triggers no extra
 * step.
 */
class GuideCallback implements LoginFragment.LoginCallback {
    final LoginMainFragment fragment;

    GuideCallback(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn() {
    }
}
