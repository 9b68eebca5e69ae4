/*
 * Sends HTTP requests through HttpURLConnection and reports each result to a ResponseHandler. get
 * and post turn RequestParams into a query string or a form body, then call execute. execute
 * copies the shared header map, posts onStart to the main looper and runs the connection on
 * AsyncTask's thread pool. On that worker thread the handler's readResponse consumes the body, and
 * a status outside 2xx or any thrown Throwable becomes the error. deliver then posts onResponse
 * and onFinish to the same looper, and because posts to one looper run in order, onStart always
 * comes before onResponse.
 */
package com.hike.libary.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.hike.libary.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

/**
 * The HTTP client. Requests run on a worker thread with the shared headers; the handler gets
 * onStart, its response callbacks and onFinish on the main thread. The first argument of a
 * request is the caller's context or request tag.
 */
public class ApiClient {

	/**
	 * A ConcurrentHashMap lets addHeader run on any thread while execute copies the map. It
	 * accepts no null keys or values, which is why a null value is turned into a remove.
	 */
	private final Map<String, String> headers = new ConcurrentHashMap<String, String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Sets a header sent with every later request; a null value removes it.
	 */
	public void addHeader(String name, String value) {
		if (value == null) {
			headers.remove(name);
		} else {
			headers.put(name, value);
		}
	}

	/**
	 * Returns the live map, so entries changed through it apply to every later request.
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}

	public void get(Object tag, String url, ResponseHandler responseHandler) {
		get(tag, url, null, responseHandler);
	}

	public void get(Object tag, String url, RequestParams params, ResponseHandler responseHandler) {
		if (params != null) {
			String query = params.encode();
			if (query.length() > 0) {
				url = url + (url.contains("?") ? "&" : "?") + query;
			}
		}
		// A null body marks a request without output: no output stream is opened and no
		// Content-Type is set.
		execute("GET", url, null, responseHandler);
	}

	public void post(Object tag, String url, RequestParams params, ResponseHandler responseHandler) {
		// A POST with null params still sends an empty body, so the form Content-Type is always
		// set for POST.
		execute("POST", url, params == null ? "" : params.encode(), responseHandler);
	}

	private void execute(final String method, final String url, final String body,
			final ResponseHandler responseHandler) {
		// The header map is copied at call time, so a header added or removed afterwards does not
		// change a request already queued.
		final Map<String, String> requestHeaders = new HashMap<String, String>(headers);
		handler.post(new Runnable() {

			@Override
			public void run() {
				responseHandler.onStart();
			}
		});
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				int status = 0;
				Header[] responseHeaders = new Header[0];
				Object content = null;
				Throwable error = null;
				HttpURLConnection connection = null;
				try {
					// The query is already in the URL here, so it passes through encodeUrl too.
					// The '%' that URLEncoder produced falls in the kept range, so "R%26B" stays
					// as it is and is not encoded twice.
					connection = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
					connection.setRequestMethod(method);
					for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
					if (body != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = connection.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					// getResponseCode sends the request and blocks until the status line arrives.
					status = connection.getResponseCode();
					responseHeaders = readHeaders(connection);
					// From 400 up the body comes from the error stream, which can be null when
					// there is none; readResponse must accept null.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					// The body is read for error statuses as well, so failure callbacks can see
					// what the server said.
					content = responseHandler.readResponse(in);
					// Any status outside 200 to 299, for example 304, becomes an
					// HttpResponseException carrying the status and message, while the content
					// read above is still delivered.
					if (status < 200 || status >= 300) {
						error = new HttpResponseException(status, connection.getResponseMessage());
					}
				} catch (Throwable e) {
					error = e;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				Logger.d("ApiClient", method + " " + url + " -> " + status);
				// The outcome is delivered on every path, so the handler always gets onResponse
				// and onFinish.
				deliver(responseHandler, status, responseHeaders, content, error);
			}
		});
	}

	private void deliver(final ResponseHandler responseHandler, final int status, final Header[] responseHeaders,
			final Object content, final Throwable error) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// onFinish runs in the same main-thread step right after onResponse.
				responseHandler.onResponse(status, responseHeaders, content, error);
				responseHandler.onFinish();
			}
		});
	}

	/**
	 * Percent-encodes, as UTF-8, the characters that cannot stand in a URL, such as spaces and
	 * non-ASCII text that callers put into a query; all others stay as given.
	 */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder out = new StringBuilder();
		// Works on the UTF-8 bytes, so one non-ASCII character becomes several escapes. For
		// example, "é" is C3 A9 and becomes "%C3%A9", and a space becomes "%20".
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			// Keeps the printable ASCII bytes 0x21 to 0x7E except the nine listed; control bytes,
			// space, DEL and bytes of 0x80 and above are escaped.
			if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				out.append((char) c);
			} else {
				out.append(String.format("%%%02X", c));
			}
		}
		return out.toString();
	}

	private static Header[] readHeaders(HttpURLConnection connection) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
			// HttpURLConnection lists the status line under a null key; that entry is skipped.
			if (field.getKey() != null) {
				// A header that appears several times gives one Header per value, in the order the
				// connection reports them.
				for (String value : field.getValue()) {
					list.add(new BasicHeader(field.getKey(), value));
				}
			}
		}
		return list.toArray(new Header[list.size()]);
	}
}
