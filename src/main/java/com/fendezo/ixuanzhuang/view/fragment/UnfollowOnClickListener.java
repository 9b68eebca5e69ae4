/*
 * Handles a tap on the follow icon while the shown user is not followed. With no current user it
 * calls LoginHelper.showLogin; otherwise it posts the user's id as userId to the attention-add
 * URL, and UnfollowRequestCallback switches the icon when the response arrives. Until then this
 * listener stays attached, so repeated taps send repeated requests.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.hike.libary.http.RequestParams;

class UnfollowOnClickListener implements View.OnClickListener {

    private final ImageView followerImage;
    final OtherUserCenterFragment host;
    UnfollowOnClickListener(OtherUserCenterFragment host, ImageView followerImage) {
        this.host = host;
        this.followerImage = followerImage;
    }

    @Override
    public void onClick(View v) {
        if (host.getMainActivity().getApp().getCurrentUser() == null) {
            LoginHelper.showLogin(host.getMainActivity());
        } else {
            final RequestParams params = new RequestParams();
            params.put("userId",  host.userInfo.id);
            host.getMainActivity().getApiClient().post(host.getMainActivity(), ApiUrls.getAttentionAddUrl(),
                    params, new UnfollowRequestCallback(this, followerImage));
        }
    }
}
