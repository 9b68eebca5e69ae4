/*
 * Fills ImageDetailFragment's list of more items. The JSON body parses into Atlas items, success
 * appends them to moreItems and notifies moreAdapter, and failure does nothing beyond its activity
 * check.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

class ImageDetailListHandler extends JsonResponseHandler<ArrayList<Atlas>> {
	/**
	 * The fragment is reached through the ImageDetailHomeFragmentListener that created this
	 * handler.
	 */
	final ImageDetailHomeFragmentListener	holder;

	ImageDetailListHandler(ImageDetailHomeFragmentListener o) {
		holder = o;
	}

	@Override
	protected ArrayList<Atlas> parseResponse(String responseString) throws Throwable {
		return parseItems(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, ArrayList<Atlas> products) {
		if (holder.fragment.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, ArrayList<Atlas> products) {
		// Items are only ever appended, never cleared, so repeated loads accumulate in moreItems.
		holder.fragment.moreItems.addAll(products);
		holder.fragment.moreAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	protected ArrayList<Atlas> parseItems(String response) throws Throwable {
		return Atlas.parseList(response);
	}
}
