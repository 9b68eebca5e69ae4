/*
 * Builds on StringResponseHandler's UTF-8 reading and replaces its dispatch with a parse step. The
 * string body goes to parseResponse only when the request itself succeeded, so parsing never runs
 * on an error body; the base parseResponse returns null unless a subclass overrides it.
 */
package com.hike.libary.http;

import org.apache.http.Header;

/**
 * Handler whose subclass turns the body into a T in parseResponse. The parsed value reaches
 * onSuccess; a failed request or a parse error reaches onFailure with the body as read and a null
 * value.
 */
public class JsonResponseHandler<T> extends StringResponseHandler {

	@Override
	void onResponse(int statusCode, Header[] headers, Object body, Throwable error) {
		String raw = (String) body;
		T result = null;
		if (error == null) {
			try {
				// Catching Throwable turns any exception from the subclass's parser, such as a
				// JSONException or ClassCastException, into a failure.
				result = parseResponse(raw);
			} catch (Throwable e) {
				error = e;
			}
		}
		if (error == null) {
			onSuccess(statusCode, headers, raw, result);
		} else {
			// A request error takes priority over a parse error. raw is null when the response had
			// no body.
			onFailure(statusCode, headers, error, raw, null);
		}
	}

	protected T parseResponse(String raw) throws Throwable {
		return null;
	}

	public void onSuccess(int statusCode, Header[] headers, String raw, T result) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, T result) {
	}
}
