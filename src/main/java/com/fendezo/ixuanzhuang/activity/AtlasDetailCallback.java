/*
 * Parses the response into an Atlas list with Atlas.parseList and, on success, opens
 * ImageDetailFragment on the activity for the first atlas of that list.
 */
package com.fendezo.ixuanzhuang.activity;

import android.os.Bundle;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.view.fragment.ImageDetailFragment;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Opens the photo detail of the atlas that a tapped notification names.
 */
class AtlasDetailCallback extends JsonResponseHandler<ArrayList<Atlas>> {
	final MainActivity activity;

	AtlasDetailCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<Atlas> parseResponse(String raw) throws Throwable {
		return Atlas.parseList(raw);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, ArrayList<Atlas> atlases) {
		// An empty list opens nothing, which also keeps atlases.get(0) in range.
		if (atlases.isEmpty()) {
			return;
		}
		Bundle bundle = new Bundle();
		// The bundle carries position 0 under key1 and the chosen atlas under key2.
		bundle.putInt("key1", 0);
		bundle.putSerializable("key2", atlases.get(0));
		ImageDetailFragment.showFragment(activity, bundle);
	}
}
