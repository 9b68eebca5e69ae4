/*
 * Every entry point ends in requireLogin(MainActivity, LoginCallback), which builds a
 * LoginFragment, sets the callback and an "isFirst" argument, and has MainActivity add it to the
 * main_root container with four animation resources. startLogin with an OnLoginListener wraps that
 * listener in a Callback. The other one-argument methods pass no callback at all.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;

/**
 * Asks for sign-in from any screen: LoginFragment slides in over the screen, and after a sign-in it
 * goes back to that screen and tells the callback.
 */
public class LoginHelper {

    public static interface OnLoginListener {
        void onLogin();
    }

    /**
     * Empty subinterface, so an anonymous class here can implement LoginFragment.LoginCallback
     * under a local name.
     */
    public static interface Callback extends LoginFragment.LoginCallback {
    }

    public static void requireLogin(MainActivity activity, LoginFragment.LoginCallback callback) {
        LoginFragment fragment = new LoginFragment();
        fragment.setLoginCallback(callback);
        Bundle args = new Bundle();
        // The fragment reads this flag from its arguments, so the Bundle must be set before the
        // fragment is added.
        args.putBoolean("isFirst", true);
        fragment.setArguments(args);
        activity.addFragment(fragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
    }

    public static void requireLogin(MainActivity activity) {
        // The cast picks the two-argument overload, so the fragment is shown with a null callback.
        requireLogin(activity, (LoginFragment.LoginCallback) null);
    }

    public static void startLogin(MainActivity activity, final OnLoginListener listener) {
        requireLogin(activity, new Callback() {
            @Override
            public void onLoggedIn() {
                // listener is captured from the enclosing call; a null listener passed to
                // startLogin would throw here only when onLoggedIn runs.
                listener.onLogin();
            }
        });
    }

    /**
     * startLogin, showLogin and show with one argument all behave exactly like
     * requireLogin(activity).
     */
    public static void startLogin(MainActivity activity) {
        requireLogin(activity);
    }

    public static void showLogin(MainActivity activity) {
        requireLogin(activity);
    }

    public static void show(MainActivity activity) {
        requireLogin(activity);
    }
}
