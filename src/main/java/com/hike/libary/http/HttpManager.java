package com.hike.libary.http;

/**
 * Name under which some screens use the client; the shared client is of this class.
 */
public class HttpManager extends HttpRequestClient {
}
