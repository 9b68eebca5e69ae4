/*
 * Hands the hosting MainActivity to MoreFragment.show; the user center binds this listener to the
 * title bar's right image.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    OpenSettingsClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MoreFragment.show(fragment.getMainActivity());
    }
}
