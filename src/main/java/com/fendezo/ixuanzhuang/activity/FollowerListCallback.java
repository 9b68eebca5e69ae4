/*
 * Parses the response into a UserInfo2 list and, on success, adds a FavoriteListFragment for the
 * app's current user into R.id.main_root, using the four slide animations.
 */
package com.fendezo.ixuanzhuang.activity;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.view.fragment.FavoriteListFragment;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Opens the fans list after a tapped "new follower" notification.
 */
class FollowerListCallback extends JsonResponseHandler<ArrayList<UserInfo2>> {
	final MainActivity activity;

	FollowerListCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<UserInfo2> parseResponse(String raw) throws Throwable {
		return UserInfo2.parseList(raw);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, ArrayList<UserInfo2> followers) {
		// Without a current user there is nothing to build the fragment from, so the response is
		// dropped.
		UserInfo2 user = activity.getApp().getCurrentUser();
		if (user == null) {
			return;
		}
		// newInstance receives the current user and null; the followers parsed from the response
		// are not handed to it.
		activity.addFragment(FavoriteListFragment.newInstance(user, null), R.id.main_root, R.anim.push_left_in,
				R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
