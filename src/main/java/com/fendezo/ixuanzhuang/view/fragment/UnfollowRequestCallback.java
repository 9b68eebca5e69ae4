/*
 * Receives the attention-add response. Success sets userInfo.isFollowed to true and shows the
 * followed icon, which also attaches AttentionOnClickListener for the next tap; failure puts back
 * the not-followed icon and listener. If the fragment has lost its activity, the response is
 * dropped without touching views or calling the superclass.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.widget.ImageView;

import com.hike.libary.http.StringResponseHandler;

class UnfollowRequestCallback extends StringResponseHandler {
    final UnfollowOnClickListener host;
    private final ImageView followerImage;
    UnfollowRequestCallback(UnfollowOnClickListener host, ImageView followerImage) {
        this.host = host;
        this.followerImage = followerImage;
    }

    @Override
    public void onSuccess(String json) {
        if (host.host.getMainActivity() != null) {
            host.host.userInfo.isFollowed = true;
            host.host.setAttentionIcon(followerImage, true);
            super.onSuccess(json);
            return;
        }
    }

    @Override
    public void onFailure(int statusCode, Throwable error) {
        if (host.host.getMainActivity() != null) {
            host.host.setAttentionIcon(followerImage, false);
            super.onFailure(statusCode, error);
            return;
        }
    }

}
