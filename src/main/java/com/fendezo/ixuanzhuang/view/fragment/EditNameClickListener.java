/*
 * On click, opens a ProfileEditFragment for type 1, passing the owning fragment's userInfo under
 * "AKEY". It attaches an EditNameCallback so the returned value lands in nicknameText, and adds
 * the editor into main_root with push and slide animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class EditNameClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    EditNameClickListener(EditProfileFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        ProfileEditFragment fg = new ProfileEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("AKEY", fragment.userInfo);
        args.putInt("type", 1);
        fg.setArguments(args);
        fg.setListener(new EditNameCallback(this));
        fragment.getMainActivity().addFragment(fg, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
