/*
 * Forwards a finished registration: notifies the login fragment's callback if one is set, then
 * pops the login screen.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class RegisterDialogCallbackAdapter implements RegisterFragment.OnRegisterListener {
    final LoginFragmentClickListener clickListener;

    RegisterDialogCallbackAdapter(LoginFragmentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRegistered() {
        if(clickListener.fragment.loginCallback != null)
            clickListener.fragment.loginCallback.onLoggedIn();
        // Reached through the click listener's fragment, which must still be attached, because
        // getMainActivity is dereferenced.
        clickListener.fragment.getMainActivity().goBack();
    }
}
