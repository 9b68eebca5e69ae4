/*
 * Creates the shared client in onCreate, so getApiClient returns null if called before the
 * application has been created.
 */
package com.hike.libary.activity;

import android.app.Application;

import com.hike.libary.http.ApiClient;

/**
 * Owns the one HTTP client that every activity and fragment of the app shares, so headers set on
 * it go out with every later request.
 */
public abstract class AbstractApplication extends Application {

	private ApiClient httpClient;

	@Override
	public void onCreate() {
		super.onCreate();
		httpClient = new ApiClient();
	}

	public ApiClient getApiClient() {
		return httpClient;
	}
}
