package com.hike.libary.http;

/**
 * Name under which some screens use the client.
 */
public class HttpRequestClient extends ApiClient {
}
