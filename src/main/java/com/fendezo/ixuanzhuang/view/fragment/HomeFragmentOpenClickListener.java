/*
 * Opens a new SearchUserFragment in the main_root container of HomeFragment's activity, using the
 * push_left and slide-in/slide-out animation set.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.R;

class HomeFragmentOpenClickListener implements android.view.View.OnClickListener {
	final HomeFragment	homeFragment;

	HomeFragmentOpenClickListener(HomeFragment o) {
		homeFragment = o;
	}

	@Override
	public void onClick(final View view) {
		homeFragment.getMainActivity().addFragment(new SearchUserFragment(), R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
