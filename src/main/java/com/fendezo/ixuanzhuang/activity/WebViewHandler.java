/*
 * Handler tied to the web view activity: message 0 raises its baseIndex by one, and every message
 * is then passed on to the base Handler.
 */
package com.fendezo.ixuanzhuang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义 Handler 子类
 *
 */
class WebViewHandler extends Handler {
	final MyWebViewActivity activity;

	WebViewHandler(MyWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				activity.baseIndex++;
				break;
			}

		}
		super.handleMessage(msg);
	}
}
