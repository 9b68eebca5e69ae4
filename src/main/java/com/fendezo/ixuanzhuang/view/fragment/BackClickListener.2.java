package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    BackClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().goBack();
    }
}
