/*
 * Handles the answer to a Weibo logout request. On completion the stored token is cleared and
 * weiboSsoAuth is reloaded from the emptied preferences; an error only shows its message in a
 * short toast.
 */
package com.fendezo.ixuanzhuang.activity;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Result of the Weibo logout: the stored token is dropped once Weibo has ended the session.
 */
class WeiboLogoutListener implements RequestListener {
	final MainActivity activity;

	WeiboLogoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		AccessTokenKeeper.clear(activity);
		// Reloading keeps the activity's copy in step with the cleared store.
		activity.weiboSsoAuth = AccessTokenKeeper.readAccessToken(activity);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
