package com.fendezo.ixuanzhuang.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

/**
 * Appends each response to moreItems and never clears the list, so repeated loads keep extending
 * it.
 */
class ImageDetailListHandler extends JsonResponseHandler<ArrayList<Atlas>> {
	final ImageDetailHomeFragmentListener	holder;

	ImageDetailListHandler(ImageDetailHomeFragmentListener o) {
		holder = o;
	}

	@Override
	protected ArrayList<Atlas> parseResponse(String s) throws Throwable {
		return parseItems(s);
	}

	@Override
	public void onFailure(int i, Header[] aheader, Throwable throwable, String s, ArrayList<Atlas> products) {
		// Failures change nothing.
		if (holder.fragment.getMainActivity() == null) {
			return;
		}
	}

	@Override
	public void onSuccess(int i, Header[] aheader, String s, ArrayList<Atlas> products) {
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
