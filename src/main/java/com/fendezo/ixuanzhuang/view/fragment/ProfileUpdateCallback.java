/*
 * On the opened FavoriteFragment's back callback, reloads the user center held by the
 * EditProfileClickListener that created this callback.
 */
package com.fendezo.ixuanzhuang.view.fragment;

class ProfileUpdateCallback implements FavoriteFragment.OnBackListener {

    final EditProfileClickListener clickListener;

    ProfileUpdateCallback(EditProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBack() {
        clickListener.fragment.reloadData();
    }
}
