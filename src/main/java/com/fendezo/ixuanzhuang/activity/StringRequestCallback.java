/*
 * String response handler that holds an activity; both overrides only call the superclass, so
 * success and failure behave exactly as in the base handler.
 */
package com.fendezo.ixuanzhuang.activity;

import org.apache.http.Header;

import com.hike.libary.http.StringResponseHandler;

class StringRequestCallback extends StringResponseHandler {
	final AbstractActivity activity;

	StringRequestCallback(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {

		super.onSuccess(statusCode, headers, responseString);
	}
}
