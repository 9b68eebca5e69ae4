// Stand-in for the Tencent QQ SDK's QzoneShare: QQ is not installed, so every share answers an error.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

public class QzoneShare {

	public QzoneShare(Context context, QQToken token) {
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError("QQ is not installed"));
			}
		});
	}
}
