package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.order.model.AddressListResponse;
import com.hike.libary.http.JsonResponseHandler;
import org.apache.http.Header;

/**
 * Handles one page of addresses: refresh true replaces the list, false appends to it.
 */
class AddressResponseHandler extends JsonResponseHandler<AddressListResponse> {

	final AddressListFragment fragment;
	private final boolean refresh;

	AddressResponseHandler(AddressListFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	protected AddressListResponse parseResponse(String responseString)
			throws Throwable {
		System.out.println("code---->" + responseString);

		return AddressListResponse.parse(responseString);

	}

	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseString,
			AddressListResponse response) {

		if (this.fragment.getMainActivity() == null){}
		// The failed page is asked for again by the next load.
		this.fragment.pageIndex--;
	}

	public void onSuccess(int statusCode, Header[] headers,
			String responseString, AddressListResponse response) {

		try {
			// A detached fragment has no activity, so the response is dropped.
			if (this.fragment.getMainActivity() != null) {
				// An empty page marks the list as exhausted. A refresh drops the existing rows,
				// even when its page is empty.
				if (this.refresh)
					this.fragment.addressData.addresses.clear();
				if ((response.addresses == null)
						|| (response.addresses.size() == 0)) {
					this.fragment.gridView.setTag("false");
				} else {
					this.fragment.addressData.addresses
							.addAll(response.addresses);
				}
				this.fragment.addressAdapter.notifyDataSetChanged();
			}
		}
		
		finally {
			// pageIndex is 2 only right after page 1 was requested, so the empty or list view is
			// chosen only for first-page results. This runs even if the update above throws.
			if (this.fragment.pageIndex == 2) {
				if (this.fragment.addressData.addresses.size() == 0) {
					this.fragment.showEmpty();
				} else {
					this.fragment.showList();
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// Runs after success or failure, clearing whichever spinner matches the kind of request.
		// While the list is gone, loadingView is the empty view and stays.
		if (this.fragment.refreshLayout.getVisibility() == View.VISIBLE)
			this.fragment.loadingView.setVisibility(View.GONE);
		if (this.refresh)
			this.fragment.refreshLayout.setRefreshing(false);
		else {
			this.fragment.refreshLayout.setLoading(false);
		}
		super.onFinish();
	}
}
