/*
 * On click, opens a ProfileEditFragment for type 2, passing the owning fragment's userInfo under
 * "AKEY". It attaches an EditSignatureCallback so the returned value lands in sexText, and adds
 * the editor into main_root with push and slide animations.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class EditSignatureClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    EditSignatureClickListener(EditProfileFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        ProfileEditFragment fg = new ProfileEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("AKEY", fragment.userInfo);
        args.putInt("type", 2);
        fg.setArguments(args);
        fg.setListener(new EditSignatureCallback(this));
        fragment.getMainActivity().addFragment(fg, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
