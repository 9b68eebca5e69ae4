package com.hike.libary.http;

import org.apache.http.Header;

/**
 * JsonResponseHandler whose subclass parses in parseDetail and is called back through
 * onDetailLoaded and onDetailFailed.
 */
public class HttpResponseHandler<T> extends JsonResponseHandler<T> {

	@Override
	protected T parseResponse(String raw) throws Throwable {
		return parseDetail(raw);
	}

	protected T parseDetail(String raw) throws Throwable {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, T result) {
		onDetailLoaded(statusCode, headers, raw, result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, T result) {
		onDetailFailed(statusCode, headers, error, raw, result);
	}

	public void onDetailLoaded(int statusCode, Header[] headers, String raw, T result) {
	}

	public void onDetailFailed(int statusCode, Header[] headers, Throwable error, String raw, T result) {
	}
}
