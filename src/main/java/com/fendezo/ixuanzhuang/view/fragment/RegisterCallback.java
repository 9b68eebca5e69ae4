/*
 * Holds only the click listener and reads its fragment on each call, so the activity is looked up
 * when registration finishes, not when this callback is built.
 */
package com.fendezo.ixuanzhuang.view.fragment;

/**
 * After registration, closes the landing screen, selects the home tab and then refreshes home,
 * reaching the activity through the listener's fragment.
 */
class RegisterCallback implements RegisterFragment.OnRegisterListener {
    final RegisterClickListener clickListener;

    RegisterCallback(RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRegistered() {
        clickListener.fragment.getMainActivity().goBack();
        clickListener.fragment.getMainActivity().selectHomeTab();
        clickListener.fragment.getMainActivity().refreshHome();
    }
}
