/*
 * On a valid token, AccessTokenKeeper.save stores it and the activity's weiboSsoAuth is read back
 * from storage. That value is passed to com.sina.weibo.sdk.e.e, whose a method receives the text,
 * the bitmap and a WeiboStatusListener. An invalid token, an error or cancelling each end in a
 * long toast only.
 */
package com.fendezo.ixuanzhuang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo authorisation asked for by a share: once granted, the token is kept and the status is posted.
 */
class WeiboAuthorizeListener implements WeiboAuthListener {
	final AbstractActivity activity;
	private final Atlas atlas;
	private final String url;
	private final Bitmap bitmap;

	WeiboAuthorizeListener(AbstractActivity activity, Atlas atlas, String url, Bitmap bitmap) {
		this.activity = activity;
		this.atlas = atlas;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// A token that fails isSessionValid is neither saved nor used, and the user only sees the
		// share-failed toast.
		if (!token.isSessionValid()) {
			Toast.makeText(activity, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_LONG).show();
			return;
		}
		AccessTokenKeeper.save(activity, token);
		// weiboSsoAuth is rebuilt from what was just stored, so the activity and the preferences
		// hold the same token.
		activity.weiboSsoAuth = AccessTokenKeeper.readAccessToken(activity);
		// Example: description "Sunset" and url "u" give "Sunset", then the fixed suffix, then
		// "u", with no separator before the url.
		String text = atlas.description + "(通过 @示例应用 分享)" + url;
		new com.sina.weibo.sdk.e.e(activity.weiboSsoAuth).a(text, bitmap, null, null, new WeiboStatusListener(activity, bitmap));
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception message is appended to the failure text after one space.
		Toast.makeText(activity, activity.getString(R.string.weibosdk_demo_toast_share_failed) + " " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
	}
}
