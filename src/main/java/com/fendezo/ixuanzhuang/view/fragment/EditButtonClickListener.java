/*
 * Acts both as the click handler that opens EditProfileFragment and as that fragment's back
 * listener. One object therefore starts the edit and receives its return, after which it asks
 * UserCenterFragment to reload.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

/**
 * Opens the profile editor with the user of this screen. Going back from the editor reloads the
 * header and the pages.
 */
class EditButtonClickListener implements View.OnClickListener, EditProfileFragment.OnBackListener {

    final UserCenterFragment fragment;

    EditButtonClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditProfileFragment editFragment = new EditProfileFragment();
        Bundle args = new Bundle();
        // userInfo goes into the arguments under the editor's own EXTRA_KEY as a Serializable.
        args.putSerializable(EditProfileFragment.EXTRA_KEY, fragment.userInfo);
        editFragment.setArguments(args);
        // Registering this object is what lets onBack reload the profile after the edit.
        editFragment.setListener(this);
        fragment.getMainActivity().addFragment(editFragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }

    @Override
    public void onBack() {
        fragment.reloadData();
    }
}
