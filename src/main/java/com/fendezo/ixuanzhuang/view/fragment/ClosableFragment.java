/*
 * Contract between a closable screen and the code that closes it, which also gives that code the
 * activity to go back in.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.hike.libary.activity.AbstractFragmentActivity;

/**
 * A screen that a close button leaves: it is told first, then its activity goes back.
 */
interface ClosableFragment {

	void onClose();

	AbstractFragmentActivity getOwnerActivity();
}
