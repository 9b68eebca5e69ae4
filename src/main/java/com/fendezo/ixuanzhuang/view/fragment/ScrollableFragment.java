package com.fendezo.ixuanzhuang.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollCallback;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.PageScrollListener;

/**
 * Base for fragments that report attach and detach to a HeaderScrollCallback under their
 * fragmentIndex. The callback is the object returned by getParentFragment(); any other type fails in onAttach.
 */
public abstract class ScrollableFragment extends NewHomePagerFragment implements PageScrollListener {
	protected static final String FRAGMENT_INDEX_KEY = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

	protected HeaderScrollCallback	scrollCallback;
	protected int				fragmentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			// Stays 0 when there are no arguments or the key is absent, so pages built without an
			// index all report index 0.
			fragmentIndex = arguments.getInt(FRAGMENT_INDEX_KEY, 0);
		}

		if (scrollCallback != null) {
			scrollCallback.onFragmentAttached(this, fragmentIndex);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A non-implementing object is rethrown with its own description in the message, so
			// the failure names the offending class.
			scrollCallback = (HeaderScrollCallback) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException((new StringBuilder(getParentFragment().toString())).append(" must implement ScrollableFragmentListener").toString());
		}
	}

	@Override
	public void onDetach() {
		// Notify while the callback is still set, then drop the reference after super.onDetach().
		if (scrollCallback != null) {
			scrollCallback.onFragmentDetached(this, fragmentIndex);
		}

		super.onDetach();
		scrollCallback = null;
	}

}
