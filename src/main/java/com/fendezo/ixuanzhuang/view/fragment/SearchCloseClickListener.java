/*
 * Back button handler for UserSearchFragment: hides the soft keyboard, then asks MainActivity to
 * go back.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final UserSearchFragment fragment;

    SearchCloseClickListener(UserSearchFragment owner) {

        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
        fragment.getMainActivity().goBack();
    }
}
