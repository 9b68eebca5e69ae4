/*
 * Collects string parameters and serialises them as name=value pairs joined by '&', with both
 * sides URL-encoded. ApiClient calls the package-private encode when it builds a request.
 */
package com.hike.libary.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent URL-encoded in UTF-8: in the query string of a GET, as the form body
 * of a POST.
 */
public class RequestParams {

	/**
	 * LinkedHashMap keeps the order of first insertion. Putting an existing key again replaces its
	 * value but keeps its place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * A null value leaves the parameter out.
	 */
	public void put(String key, String value) {
		// A null key is dropped the same way.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * With params q="R&B" and page="1" this gives "q=R%26B&page=1"; with no params it gives "".
	 */
	String encode() {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is supported on every Java platform, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
