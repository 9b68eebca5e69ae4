/*
 * Load-more handler for the address list. It either ends the loading state with a toast or fetches
 * the next page, and it uses a tag on the fragment's gridView as the no-more-pages flag.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.Toast;

import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

class AddressListLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {

	final AddressListFragment fragment;

	AddressListLoadMoreListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// The tag "false" is set after an empty page. Loading then stops and a toast is shown
		// instead of a request.
		if ((this.fragment.gridView.getTag() != null)
				&& (this.fragment.gridView.getTag().equals("false"))) {
			// The loading state is stopped before the toast, so the layout does not stay in its
			// loading state.
			this.fragment.refreshLayout.setLoading(false);
			Toast.makeText(this.fragment.context, "\u60a8\u6ca1\u6709\u66f4\u591a\u6536\u8d27\u5730\u5740\u4e86", Toast.LENGTH_LONG)
					.show();
		} else {
			// Otherwise requests the next page and appends it to the list.
			this.fragment.loadAddresses(false);
		}

	}
}
