// Stand-in for the Sina Weibo SDK's share API, obfuscated name: no Weibo client is installed.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

import com.sina.weibo.sdk.d.e;

public class h {

	h() {
	}

	public boolean a() {
		return false;
	}

	public boolean b() {
		return false;
	}

	public boolean d() {
		return false;
	}

	public boolean a(boolean showDownloadDialog) throws e {
		throw new e("Weibo is not installed");
	}

	public boolean a(n request) {
		return false;
	}

	public boolean a(Intent intent, g.b handler) {
		// Only the Weibo client sends responses, so no intent carries one.
		return false;
	}
}
