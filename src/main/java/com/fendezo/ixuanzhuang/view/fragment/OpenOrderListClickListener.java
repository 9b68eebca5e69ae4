/*
 * Each click creates a fresh OrderListFragment and adds it to main_root with the same four slide
 * animations the user center uses elsewhere; bindListeners attaches this listener to the order
 * button layout.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

class OpenOrderListClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    OpenOrderListClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderListFragment orderListFragment = new OrderListFragment();
        fragment.getMainActivity().addFragment(orderListFragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
    }
}
