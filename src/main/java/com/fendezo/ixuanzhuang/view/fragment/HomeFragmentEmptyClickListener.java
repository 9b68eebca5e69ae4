/*
 * Click listener tied to a HomeFragment whose onClick body is empty, so a click on its view has no
 * effect.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class HomeFragmentEmptyClickListener implements android.view.View.OnClickListener {
	final HomeFragment	homeFragment;

	HomeFragmentEmptyClickListener(HomeFragment o) {
		homeFragment = o;
	}

	@Override
	public void onClick(final View view) {
	}
}
