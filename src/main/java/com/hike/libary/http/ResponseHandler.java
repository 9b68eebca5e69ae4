/*
 * Splits handling of a result into a read step, run on the client's worker thread, and a dispatch
 * step, run on the main thread. Both abstract methods are package-private, so only classes in this
 * package can implement them; code elsewhere extends those subclasses and overrides their public
 * hooks.
 */
package com.hike.libary.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * Root of the response handlers. The client reads the body through readResponse on its worker
 * thread, then calls onResponse and onFinish on the main thread; onStart runs there before.
 */
public abstract class ResponseHandler {

	/**
	 * onStart and onFinish do nothing unless a subclass overrides them.
	 */
	public void onStart() {
	}

	public void onFinish() {
	}

	/**
	 * Reads the response body; in is null when the response has none.
	 */
	abstract Object readResponse(InputStream in) throws IOException;

	/**
	 * error is null for a 2xx response that was read completely.
	 */
	abstract void onResponse(int statusCode, Header[] headers, Object body, Throwable error);
}
