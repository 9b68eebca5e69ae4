/*
 * Routes bridge messages: what 10 loads the active page and 11 the detail for the id in obj, which
 * must be a String; others are ignored.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Handler;
import android.os.Message;

class WebMessageHandler extends Handler {
	final MyWebFragment owner;

	WebMessageHandler(MyWebFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10: {
				String uid = (String) msg.obj;
				owner.loadActivePage(uid);
				break;
			}
			case 11: {
				String uid = (String) msg.obj;
			    owner.loadDetail(uid);
				break;
			}
			default:
				break;
		}

		super.handleMessage(msg);
	}

}
