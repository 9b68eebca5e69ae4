/*
 * Reads the whole body into memory and decodes it as UTF-8, then routes it to onSuccess or, when
 * the client reported an error, to onFailure. Only the status and the error reach onFailure.
 */
package com.hike.libary.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * Handler for a response read as a UTF-8 string.
 */
public class StringResponseHandler extends ResponseHandler {

	@Override
	Object readResponse(InputStream in) throws IOException {
		// A missing body gives a null string to onSuccess.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The body is copied in 4 KB chunks into a growing buffer before decoding, so multi-byte
		// characters split across chunks decode correctly.
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Override
	void onResponse(int statusCode, Header[] headers, Object body, Throwable error) {
		if (error == null) {
			onSuccess(statusCode, headers, (String) body);
		} else {
			// On failure the body that was read is not passed on.
			onFailure(statusCode, error);
		}
	}

	/**
	 * Forwards to the one-argument form, so a subclass can override either one. Overriding this
	 * one without calling super skips the other.
	 */
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(int statusCode, Throwable error) {
	}
}
