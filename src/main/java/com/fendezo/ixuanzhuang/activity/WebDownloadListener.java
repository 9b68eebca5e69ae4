/*
 * Ignores the user agent, disposition, MIME type and length, and starts an ACTION_VIEW intent on
 * the download url so that the system chooses an app to handle it.
 */
package com.fendezo.ixuanzhuang.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of a web page to the system.
 */
public class WebDownloadListener implements DownloadListener {
	private final Context context;

	public WebDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
