// Stand-in for the Umeng feedback agent: records nothing and opens no feedback screen.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void f() {
	}
}
