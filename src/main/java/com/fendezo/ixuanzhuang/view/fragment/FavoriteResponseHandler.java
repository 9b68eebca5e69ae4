/*
 * Handles the server reply to a like or unlike request sent by FavoriteToggleListener. That
 * listener has already flipped atlas.liked and redrawn the praise text, so a failure here flips it
 * back and redraws. A success posts message 100, carrying the atlas and its count, to the
 * fragment's handler.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.os.Message;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.ObjectResponseHandler;

import org.apache.http.Header;

class FavoriteResponseHandler extends ObjectResponseHandler {
	final FavoriteToggleListener favoriteListener;

	FavoriteResponseHandler(FavoriteToggleListener favoriteListener) {
		this.favoriteListener = favoriteListener;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Object data) {
		notifyFavoriteChanged(statusCode, headers, responseString, (UserInfo2)data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object data) {
		handleFailure(statusCode, headers, error, responseString, (UserInfo2)data);
	}

	@Override
	protected Object parseResponse(String rawData) throws Throwable {
		return parseUserInfo(rawData);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable error, String responseString, UserInfo2 data) {
		// Undoes the flip made in FavoriteToggleListener.onClick and restores the state from
		// before the click. No activity check is made on this path.
		this.favoriteListener.fragment.atlas.liked = !this.favoriteListener.fragment.atlas.liked;
		this.favoriteListener.fragment.updateLikeText(this.favoriteListener.fragment.atlas, this.favoriteListener.fragment.praiseText, true);
	}

	public void notifyFavoriteChanged(int statusCode, Header[] headers, String responseString, UserInfo2 data) {
		// Skips the notification once the fragment is detached from its activity.
		if (favoriteListener.fragment.getMainActivity() == null) {
			return;
		}

		Message msg = new Message();
		// The fragment's handler receives code 100 with the atlas in obj and its count under
		// "content" in the data bundle.
		msg.what = 100;
		msg.obj = this.favoriteListener.fragment.atlas; // What to send

		Bundle b = new Bundle();
		b.putInt("content", this.favoriteListener.fragment.atlas.count);
		msg.setData(b);
		favoriteListener.fragment.handler.sendMessage(msg);
	}

	protected UserInfo2 parseUserInfo(String rawData) throws Throwable {
		return UserInfo2.parse(rawData);
	}
}
