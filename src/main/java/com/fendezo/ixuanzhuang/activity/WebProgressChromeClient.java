/*
 * Shows the activity's loading bar while page progress is below 80, and hides it together with the
 * indeterminate progress indicator from 80 on; 79 shows the bar and 80 hides it.
 */
package com.fendezo.ixuanzhuang.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final MyWebViewActivity activity;

	WebProgressChromeClient(MyWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress < 80) {
			activity.loadingBar.setVisibility(View.VISIBLE);
		} else {
			activity.loadingBar.setVisibility(View.GONE);
			activity.setProgressBarIndeterminateVisibility(false);
		}
	}
}
