/*
 * Looks at every response body before JsonResponseHandler dispatches it, so onLoginRequired fires
 * for success and failure alike whenever the JSON's top-level code matches.
 */
package com.hike.libary.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonResponseHandler that also calls onLoginRequired when the server answers code 20002 (log in
 * again), before the failure callback.
 */
public class ObjectResponseHandler<T> extends JsonResponseHandler<T> {

	private static final int CODE_LOGIN_AGAIN = 20002;

	@Override
	void onResponse(int statusCode, Header[] headers, Object body, Throwable error) {
		if (isLoginRequired((String) body)) {
			onLoginRequired();
		}
		// The usual success or failure callback still runs after onLoginRequired.
		super.onResponse(statusCode, headers, body, error);
	}

	private static boolean isLoginRequired(String body) {
		try {
			// optInt gives 0 when "code" is absent or not a number. A body that is not a JSON
			// object throws JSONException and counts as no login needed.
			return body != null && new JSONObject(body).optInt("code") == CODE_LOGIN_AGAIN;
		} catch (JSONException e) {
			return false;
		}
	}

	public void onLoginRequired() {
	}
}
