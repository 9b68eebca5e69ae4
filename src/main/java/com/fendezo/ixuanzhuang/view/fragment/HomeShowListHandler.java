/*
 * Handles one page of HomeShowFragment's Atlas list, either a refresh or a load-more chosen by
 * refresh. The JSON body parses into Atlas items, which replace or extend the list on success. A
 * failed load-more rolls back pageNumber, and onFinish stops the matching refresh or loading
 * indicator.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

class HomeShowListHandler extends JsonResponseHandler<ArrayList<Atlas>> {
	/**
	 * Decides both replace versus append on success and which indicator onFinish clears.
	 */
	private final boolean		refresh;
	final HomeShowFragment	homeShowFragment;

	HomeShowListHandler(HomeShowFragment homeShowFragment, boolean refresh) {
		this.homeShowFragment = homeShowFragment;
		this.refresh = refresh;
	}

	@Override
	protected ArrayList<Atlas> parseResponse(String response) throws Throwable {
		return parseItems(response);
	}

	@Override
	public void onFailure(int statusCode, final Header[] headers, final Throwable error, final String content,
			final ArrayList<Atlas> products) {

		// The page number was advanced when this page was asked for; a failed load-more steps it
		// back so the same page is asked for again.
		if (!refresh) {
			homeShowFragment.pageNumber--;
		}
		if (homeShowFragment.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void onSuccess(int statusCode, final Header[] headers, final String content, final ArrayList<Atlas> products) {
		try {
			if (homeShowFragment.getMainActivity() == null) {
				return;
			}
			if (products != null && products.size() != 0) {
				// A refresh clears items before adding, so the new first page replaces the old
				// list; a load-more only appends.
				if (refresh) {
					homeShowFragment.items.clear();
				}
				homeShowFragment.items.addAll(products);
				homeShowFragment.adapter.notifyDataSetChanged();
			} else {
				// A null or empty page tags listView with "false" and leaves items untouched.
				homeShowFragment.listView.setTag("false");
			}
		} finally {
			// The finally block runs even after the early return above, but acts only when
			// pageNumber is 2.
			if (homeShowFragment.pageNumber == 2) {
				if (homeShowFragment.items.size() == 0) {
					homeShowFragment.showListView();
				} else {
					homeShowFragment.showNoDataView();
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
		// The indicator cleared matches how the request was started: setRefreshing for a refresh,
		// setLoading for a load-more.
		if (refresh) {
			homeShowFragment.refreshLayout.setRefreshing(false);
		} else {
			homeShowFragment.refreshLayout.setLoading(false);
		}
		super.onFinish();
	}

	protected ArrayList<Atlas> parseItems(String response) throws Throwable {
		return Atlas.parseList(response);
	}
}
