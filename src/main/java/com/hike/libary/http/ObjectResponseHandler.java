package com.hike.libary.http;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * JsonResponseHandler that also calls onLoginRequired when the server answers 401, before the
 * failure callback.
 */
public class ObjectResponseHandler<T> extends JsonResponseHandler<T> {

	@Override
	void onResponse(int statusCode, Header[] headers, Object body, Throwable error) {
		if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
			onLoginRequired();
		}
		super.onResponse(statusCode, headers, body, error);
	}

	public void onLoginRequired() {
	}
}
