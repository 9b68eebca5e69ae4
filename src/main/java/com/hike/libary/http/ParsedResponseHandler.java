package com.hike.libary.http;

public class ParsedResponseHandler<T> extends JsonResponseHandler<T> {
}
