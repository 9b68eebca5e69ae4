/*
 * Base for pages nested in a parent fragment that implements HeaderScrollCallback: onAttach takes
 * the parent as the callback, onCreate reports this page and its index to it, and onDetach reports
 * the removal and then drops the reference.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;

public abstract class BaseFragment extends LoadableFragment implements PageScrollListener {
	protected static final String BUNDLE_FRAGMENT_INDEX_KEY = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

	protected com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback scrollCallback;
	protected int fragmentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extra = getArguments();
		if (extra != null) {
			// Read before the attach report, which passes it on; missing arguments or a missing
			// key leave the index at 0.
			fragmentIndex = extra.getInt(BUNDLE_FRAGMENT_INDEX_KEY, 0);
		}
		if(scrollCallback != null) {
			scrollCallback.onFragmentAttached(this, fragmentIndex);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// With no parent fragment the cast of null succeeds, so scrollCallback stays null and
			// both reports are skipped.
			scrollCallback = (HeaderScrollCallback) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString()
					+ " must implement ScrollableFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		if(scrollCallback != null) {
			scrollCallback.onFragmentDetached(this, fragmentIndex);
		}
		super.onDetach();
		scrollCallback = null;
	}

}
