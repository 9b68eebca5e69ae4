package com.hike.libary.http;

public class BaseResponseHandler<T> extends JsonResponseHandler<T> {
}
