// Stand-in for the Umeng feedback agent under its obfuscated name: records nothing.
package com.umeng.fb;

import android.content.Context;

public class l {

	public l(Context context) {
	}

	public void c() {
	}
}
