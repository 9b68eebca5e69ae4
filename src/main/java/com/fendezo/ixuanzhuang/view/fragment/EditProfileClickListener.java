/*
 * Opens a FavoriteFragment built from the user center's current userInfo into main_root with four
 * slide animations. When that screen calls back, ProfileUpdateCallback reloads the same user
 * center.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

class EditProfileClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    EditProfileClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getMainActivity().addFragment(
                FavoriteFragment.newInstance(fragment.userInfo, new ProfileUpdateCallback(this)), R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
