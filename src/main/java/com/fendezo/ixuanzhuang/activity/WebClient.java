/*
 * Every event goes to the given Handler as a message, so the thread and code that own that Handler
 * decide what happens. The two script methods can be reached only once the instance is added to a
 * WebView as a JavaScript interface.
 */
package com.fendezo.ixuanzhuang.activity;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient and script bridge of the app's web pages: a loaded page is reported as message 0,
 * a page's request to open a user or an atlas as message 10 or 11 with the id.
 */
public class WebClient extends WebViewClient {
	private final Handler handler;

	public WebClient(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Script calls arrive on a WebView background thread, and obtainMessage with sendToTarget
	 * moves the id over to the handler's thread.
	 */
	@JavascriptInterface
	public void openUser(String id) {
		handler.obtainMessage(10, id).sendToTarget();
	}

	@JavascriptInterface
	public void openAtlas(String id) {
		handler.obtainMessage(11, id).sendToTarget();
	}
}
