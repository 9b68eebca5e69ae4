/*
 * Handles a tap on the follow icon while the shown user counts as followed. With no current user
 * it calls LoginHelper.showLogin; otherwise it posts the user's id to the attention-cancel URL,
 * and AttentionRequestCallback updates the icon.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.http.RequestParams;

class AttentionOnClickListener implements View.OnClickListener {

	private final ImageView followerImage;
	final OtherUserCenterFragment host;
	 AttentionOnClickListener(OtherUserCenterFragment host, ImageView followerImage) {
		this.host = host;
		this.followerImage = followerImage;
	}
	@Override
	public void onClick(View v) {
		if (host.getMainActivity().getApp().getCurrentUser() == null) {
			LoginHelper.showLogin(host.getMainActivity());
		} else {
			final RequestParams params = new RequestParams();
			// The id is read from the fragment's userInfo at tap time, so an id written back by
			// UserInfoRequestCallback is the one sent.
			params.put("userId", host.userInfo.id);
			host.getMainActivity().getApiClient().post(host.getMainActivity(), ApiUrls.getAttentionCancelUrl(),
					params, new AttentionRequestCallback(this, followerImage));
		}
	}

}
