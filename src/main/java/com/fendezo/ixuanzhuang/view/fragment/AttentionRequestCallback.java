/*
 * Receives the attention-cancel response. On success it marks userInfo as not followed and
 * switches the icon, which also attaches UnfollowOnClickListener for the next tap. On failure it
 * puts the followed icon back. Once the fragment has no activity, both paths do nothing, not even
 * the superclass call.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.hike.libary.http.StringResponseHandler;

 class AttentionRequestCallback extends StringResponseHandler {
	final AttentionOnClickListener host;
	private final ImageView followerImage;
	 AttentionRequestCallback(AttentionOnClickListener host, ImageView followerImage) {
		this.host = host;
		this.followerImage = followerImage;
	}
	@Override
	public void onSuccess(String json) {
		if (host.host.getMainActivity() != null) {
			host.host.userInfo.isFollowed = false;
			host.host.setAttentionIcon(followerImage, false);
			super.onSuccess(json);
			return;
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		if (host.host.getMainActivity() != null) {
			host.host.setAttentionIcon(followerImage, true);
			super.onFailure(statusCode, error);
			return;
		}
	}

}
