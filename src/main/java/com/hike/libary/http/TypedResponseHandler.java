package com.hike.libary.http;

import org.apache.http.Header;

/**
 * JsonResponseHandler whose subclass parses in parseUserInfo and is called back through
 * onSuccessTyped and onFailureTyped.
 */
public class TypedResponseHandler<T> extends JsonResponseHandler<T> {

	@Override
	protected T parseResponse(String raw) throws Throwable {
		return parseUserInfo(raw);
	}

	protected T parseUserInfo(String raw) throws Throwable {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, T result) {
		onSuccessTyped(statusCode, headers, raw, result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, T result) {
		onFailureTyped(statusCode, headers, error, raw, result);
	}

	public void onSuccessTyped(int statusCode, Header[] headers, String raw, T result) {
	}

	public void onFailureTyped(int statusCode, Header[] headers, Throwable error, String raw, T result) {
	}
}
