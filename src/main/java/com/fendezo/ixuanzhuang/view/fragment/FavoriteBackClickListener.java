/*
 * Handles the title bar's back button: it leaves the screen through the activity and then tells
 * the fragment's back listener, if one is set.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteFragment owner;

    FavoriteBackClickListener(FavoriteFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        this.owner.getMainActivity().goBack();
        if (this.owner.backListener != null) {
            this.owner.backListener.onBack();
        }

    }
}
