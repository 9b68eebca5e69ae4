/*
 * A click on AttentionFragment's tip opens the user search.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AttentionTipClickListener implements View.OnClickListener {
    /**
     * Reached again through RetryCallback, which is built from this listener.
     */
    final AttentionFragment owner;

    AttentionTipClickListener(AttentionFragment owner) {
        this.owner = owner;

    }
    @Override
    public void onClick(View v) {
        // Opens the user search. Closing it refreshes this list through RetryCallback.
        UserSearchFragment.show(this.owner.mainActivity(), new RetryCallback(this));
    }
}
