/*
 * Reports the outcome of a posted Weibo status with a long toast: the success string on
 * completion, or the failure string plus the exception message on error.
 */
package com.fendezo.ixuanzhuang.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Result of a Weibo status posted with the shared picture.
 */
class WeiboStatusListener implements RequestListener {
	final AbstractActivity activity;

	WeiboStatusListener(AbstractActivity activity, Bitmap bitmap) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		Toast.makeText(activity, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// A single space separates the fixed failure text from the SDK's message, just as in
		// WeiboAuthorizeListener.
		Toast.makeText(activity, activity.getString(R.string.weibosdk_demo_toast_share_failed) + " " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
