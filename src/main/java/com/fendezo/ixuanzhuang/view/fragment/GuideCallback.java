package com.fendezo.ixuanzhuang.view.fragment;

/**
 * Login callback for showGuideFragment. After a login the landing screen goes too, so the home tab
 * that LoginClickListener selected is left showing.
 */
class GuideCallback implements LoginFragment.LoginCallback {
    final LoginMainFragment fragment;

    GuideCallback(LoginMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn() {
        fragment.getMainActivity().goBack();
    }
}
