/*
 * Keeps the activity for a StringResponseHandler and overrides none of its callbacks.
 */
package com.fendezo.ixuanzhuang.activity;

import com.hike.libary.http.StringResponseHandler;

/**
 * Answer to the share record posted before a share; its body is not read.
 */
class QzoneShareRecordHandler extends StringResponseHandler {
	final AbstractActivity activity;

	QzoneShareRecordHandler(AbstractActivity activity) {
		this.activity = activity;
	}
}
