package com.fendezo.ixuanzhuang.view.fragment;

/**
 * After registration, closes the landing screen, selects the home tab and then refreshes home,
 * reaching the activity through the listener's fragment.
 */
class LoginCallback2 implements RegisterFragment.OnRegisterListener {
    final RegisterClickListener clickListener;

    LoginCallback2(RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRegistered() {
        clickListener.fragment.getMainActivity().goBack();
        clickListener.fragment.getMainActivity().selectHomeTab();
        clickListener.fragment.getMainActivity().refreshHome();
    }
}
