/*
 * Handles one page of the address list for AddressListFragment. parseResponse prints the body to
 * standard output and turns it into an ArrayList<OrderData> via OrderData.parseList; onSuccess and
 * onFailure cast that object and delegate. On success a non-empty page is appended to the
 * fragment's addresses, replacing them first on a refresh, and the adapter is notified. onFinish
 * turns off the refresh or load-more indicator depending on isRefresh.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.model.OrderData;
import com.hike.libary.http.JsonResponseHandler;

class AddressListResponseHandler extends JsonResponseHandler {
	final AddressListFragment owner;
	/**
	 * True for a pull-to-refresh, false for loading a further page; decides whether old entries
	 * are cleared and which indicator onFinish turns off.
	 */
	private final boolean isRefresh;

	AddressListResponseHandler(AddressListFragment owner, boolean isRefresh) {
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object responseObject) {
		handleSuccess(statusCode, headers, responseString, (ArrayList<OrderData>) responseObject);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString,
			Object responseObject) {
		handleFailure(statusCode, headers, error, responseString, (ArrayList<OrderData>) responseObject);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseList(responseString);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, ArrayList<OrderData> response) {
		// A failed request leaves the list as it was; only the indicator reset in onFinish
		// follows.
		if (owner.getMainActivity() == null) {
			return;
		}
	}

	public void handleSuccess(int statusCode, Header[] headers, String responseString,
			ArrayList<OrderData> response) {
		try {
			if (owner.getMainActivity() == null) {
				return;
			}
			if (response != null && response.size() != 0) {

				// Clearing happens only when the refresh returned rows, so a refresh that comes
				// back empty keeps the old list on screen.
				if (isRefresh) {
					owner.addressData.addresses.clear();
				}
				owner.addressData.addresses.addAll(response);
				owner.addressAdapter.notifyDataSetChanged();
			} else {
				// An empty or null page tags the grid with the string "false" and leaves the list
				// unchanged.
				owner.gridView.setTag("false");
			}
		} finally {
			// The finally block runs even after the early return. After page 1 it shows the empty
			// view or the list based on the current size.
			if (owner.pageIndex == 2) {
				if (owner.addressData.addresses.size() == 0) {
						owner.showEmpty();
				}else{
					owner.showList();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		if (isRefresh) {
			owner.refreshLayout.setRefreshing(false);
		} else {
			owner.refreshLayout.setLoading(false);
		}
		super.onFinish();
	}

	protected ArrayList<OrderData> parseList(String response) throws Throwable {
		System.out.println("arg0----->" + response);
		return OrderData.parseList(response);
	}

}
