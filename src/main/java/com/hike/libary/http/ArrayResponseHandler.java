package com.hike.libary.http;

public class ArrayResponseHandler<T> extends JsonResponseHandler<T> {
}
