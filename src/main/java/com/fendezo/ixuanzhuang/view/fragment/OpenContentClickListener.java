/*
 * Click handler that opens AddressListFragment in main_root with the push and slide animations,
 * passing enter 0 and the owning fragment's userInfo under "AKEY". No callback is attached, so
 * nothing comes back through this listener.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class OpenContentClickListener implements View.OnClickListener {

    final EditProfileFragment fragment;

    OpenContentClickListener(EditProfileFragment outer) {
        this.fragment = outer;

    }

    @Override
    public void onClick(View v) {
        AddressListFragment fg = new AddressListFragment();
        Bundle args = new Bundle();
        args.putInt("enter", 0);
        args.putSerializable("AKEY", fragment.userInfo);
        fg.setArguments(args);
        fragment.getMainActivity().addFragment(fg, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);

    }

}
