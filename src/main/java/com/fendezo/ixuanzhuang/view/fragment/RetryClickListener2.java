package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final AttentionFragment owner;

    RetryClickListener2(AttentionFragment owner) {
        this.owner = owner;

    }
    @Override
    public void onClick(View v) {
        // Opens the user search. Closing it refreshes this list through RetryCallback.
        UserSearchFragment.show(this.owner.mainActivity(), new RetryCallback(this));
    }
}
