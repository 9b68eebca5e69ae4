/*
 * Turns a share result sent as a message into a short toast: what 0 means cancelled, 1 failed and
 * 2 succeeded, each with its own text. Any other value shows nothing.
 */
package com.fendezo.ixuanzhuang.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareResultHandler extends Handler {
	final AbstractActivity activity;

	ShareResultHandler(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) // 分享取消
		{
			Toast.makeText(activity.context, "分享取消", Toast.LENGTH_SHORT)
			.show();

		} else if (msg.what == 1) // 分享失败
		{
			Toast.makeText(activity.context, "分享失败", Toast.LENGTH_SHORT)
			.show();
		} else if (msg.what == 2) // 分享成功
		{
			Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT)
			.show();

		}
	}

}
